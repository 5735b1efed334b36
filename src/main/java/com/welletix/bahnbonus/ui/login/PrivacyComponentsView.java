/*
 * A horizontal, centred row of three clickable texts, inflated from a view binding into this
 * layout. setUpViews runs from the constructor and gives each text a handler. Every handler calls
 * notifyElementClicked, which passes the tapped view's id to one optional listener. Until a
 * listener is set, taps are dropped. The public id constants give listeners R.id values to compare
 * the reported id against.
 */
package com.welletix.bahnbonus.ui.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.databinding.ViewPrivacyComponentsBinding;

public class PrivacyComponentsView extends LinearLayout {

    public static final int primaryElementId = R.id.T6;
    public static final int secondaryElementId = R.id.N6;
    public static final int tertiaryElementId = R.id.Z6;
    /**
     * Holds a single listener; each call to the setter replaces it instead of adding another.
     */
    private OnPrivacyElementClickedListener elementClickedListener;

    public PrivacyComponentsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setUpViews();
    }

    private void setUpViews() {
        // The two-argument inflate adds the layout's views straight into this LinearLayout, so
        // orientation and gravity are then set on this view itself.
        ViewPrivacyComponentsBinding views = ViewPrivacyComponentsBinding.inflate(LayoutInflater.from(getContext()), this);

        views.secondText.setOnClickListener(this::onPrimaryElementClicked);

        views.firstText.setOnClickListener(this::onSecondaryElementClicked);

        views.thirdText.setOnClickListener(this::onTertiaryElementClicked);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    private void onPrimaryElementClicked(View view) {
        notifyElementClicked(view);
    }

    private void onSecondaryElementClicked(View view) {
        notifyElementClicked(view);
    }

    private void onTertiaryElementClicked(View view) {
        notifyElementClicked(view);

    }

    /**
     * Reports the id of whichever view is passed in, not which handler fired; with no listener
     * set, the click is silently ignored.
     */
    public void notifyElementClicked(View view) {
        if (elementClickedListener != null) {
            elementClickedListener.onElementClicked(view.getId());
        }
    }

    /**
     * Passing null detaches the current listener.
     */
    public void setOnPrivacyElementClickedListener(@Nullable OnPrivacyElementClickedListener listener) {
        this.elementClickedListener = listener;
    }

    public interface OnPrivacyElementClickedListener{
        void onElementClicked(int viewId);
    }
}
