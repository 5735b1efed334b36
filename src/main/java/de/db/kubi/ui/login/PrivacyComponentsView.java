/*
 * Lays out three clickable privacy texts in a centred horizontal row and forwards each click, as
 * the clicked view's id, to one optional listener, which LoginActivity registers for itself.
 */
package de.db.kubi.ui.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.db.kubi.databinding.PrivacyComponentsBinding;

/**
 * Task: View that represents privacy items as compound view component
 */
public class PrivacyComponentsView extends LinearLayout {

    private OnPrivacyElementClickedListener listener;

    public PrivacyComponentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        PrivacyComponentsBinding binding = PrivacyComponentsBinding.inflate(LayoutInflater.from(getContext()), this);
        binding.imprintText.setOnClickListener(view -> dispatchClick(view));
        binding.dataPrivacyText.setOnClickListener(view -> dispatchClick(view));
        binding.termsText.setOnClickListener(view -> dispatchClick(view));

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void dispatchClick(View view) {

        // Clicks before a listener is set, or after it has been set to null, are dropped silently.
        if (listener != null) {
            // The listener receives only the view id, so it tells the three texts apart by their
            // resource ids.
            listener.onPrivacyElementClicked(view.getId());
        }
    }

    public void setOnPrivacyElementClickedListener(OnPrivacyElementClickedListener listener) {
        this.listener = listener;
    }

    public interface OnPrivacyElementClickedListener {
        void onPrivacyElementClicked(int resId);
    }
}
