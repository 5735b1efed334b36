/*
 * A child fragment that turns a list of benefit actions into at most two buttons: actionButton for
 * web links and closeButton for calls. newInstance stores a copy of the list in the arguments and
 * keeps the callback only in a field. If the fragment is re-created from its arguments, the list
 * comes back but the listener is null. onViewCreated reads the list back and bindActions sets up
 * the buttons. A tap reports the action's description to the listener if there is one, then opens
 * the action's content through UriOpener.
 */
package com.welletix.bahnbonus.ui.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welletix.bahnbonus.dataObjects.benefitsService.actions.ActionDataObject;
import com.welletix.bahnbonus.dataObjects.benefitsService.actions.ActionTypeDataObject;
import com.welletix.bahnbonus.databinding.FragmentPartneractionsBinding;
import com.welletix.bahnbonus.ui.BaseChildFragment;
import com.welletix.bahnbonus.utils.UriOpener;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 *  presents the action buttons of benefits services.
 */

public class PartnerActionsFragment extends BaseChildFragment<FragmentPartneractionsBinding> {



    /**
     * Filled only in onViewCreated from the arguments, so it is null before the view is created.
     */
    private List<ActionDataObject> actionList;

    private OnActionClickedListener onActionClickedListener;

    /**
     * Copies the actions into an ArrayList so the Bundle gets a Serializable; passing a null list
     * throws NullPointerException here.
     */
    public static PartnerActionsFragment newInstance(List<ActionDataObject> actions, OnActionClickedListener callback) {
        PartnerActionsFragment partnerActionsFragment = new PartnerActionsFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("PartnerActions", new ArrayList<>(actions));

        partnerActionsFragment.setArguments(bundle);
        partnerActionsFragment.setActionClickedListener(callback);
        return partnerActionsFragment;
    }

    private void setActionClickedListener(OnActionClickedListener onActionClickedListener) {
        this.onActionClickedListener = onActionClickedListener;
    }

    @Override
    protected FragmentPartneractionsBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentPartneractionsBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        // If the list is missing, bindActions never runs and the layout keeps its XML defaults.
        if (b != null && b.getSerializable("PartnerActions") != null) {
            actionList = (List<ActionDataObject>) b.getSerializable("PartnerActions");
            bindActions();
        }
    }

    private void bindActions() {
        // With one action of any type, it goes on actionButton, widened to 250 dp, and
        // onActionButtonClicked picks call or web only when tapped. For example, a lone CALL
        // action shows its description on actionButton and dials on tap.
        if (actionList.size() == 1) {
            ActionDataObject actionDataObject = actionList.get(0);
            viewBinding.messageText.setVisibility(View.GONE);
            viewBinding.actionButton.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = viewBinding.actionButton.getLayoutParams();
            // Converts 250 dp to pixels with the display density; at density 2.0 that is 500 px.
            int widthInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
            layoutParams.width = widthInPixels;
            viewBinding.actionButton.setLayoutParams(layoutParams);

            // Empty content leaves actionButton visible but gives it no new text or click
            // listener.
            if (TextUtils.isEmpty(actionDataObject.getContent())) {
                Timber.w("empty action content for `%s`", actionDataObject.getDescription());
            } else {
                showWebButton(actionDataObject.getDescription(), (view) -> onActionButtonClicked(actionDataObject, view));
            }
        } else if (actionList.size() == 2) {
            int webActionCount = 0;
            int callActionCount = 0;

            for (ActionDataObject actionDataObject : actionList) {
                if (TextUtils.isEmpty(actionDataObject.getContent())) {
                    Timber.w("empty action content for `%s`", actionDataObject.getDescription());
                } else {
                    if (isCallType(actionDataObject.getType())) {
                        showCallButton((view) -> onCallButtonClicked(actionDataObject, view));
                        ++callActionCount;
                    }

                    if (isWebType(actionDataObject.getType())) {
                        showWebButton(actionDataObject.getDescription(), (view) -> onWebButtonClicked(actionDataObject, view));
                        ++webActionCount;
                    }
                }
            }

            // With no web action, actionButton and messageText are hidden. For example, CALL+CALL
            // shows only closeButton, and the second action's listener is the one kept.
            if (webActionCount == 0) {
                Timber.w("There was no web action in the list which might result in a bad ui of actions %s", actionList);
                viewBinding.actionButton.setVisibility(View.GONE);
                viewBinding.messageText.setVisibility(View.GONE);
            }

            // With no call action, closeButton is hidden; WEB+WEB leaves only actionButton,
            // showing the second description.
            if (callActionCount == 0) {
                Timber.w("There was no call action in the list of actions %s", actionList);
                viewBinding.closeButton.setVisibility(View.GONE);
                viewBinding.messageText.setVisibility(View.GONE);
            }
        } else {
            // Also reached for an empty list, not just for three or more actions; no button is
            // configured.
            Timber.w("There were too many actions defined, we do ignore them.");
        }
    }

    private boolean isCallType(ActionTypeDataObject actionTypeDataObject) {
        // Compares the getBenefitActionType values with equals, so a matching type from a
        // different instance still counts.
        return actionTypeDataObject.getBenefitActionType().equals(ActionTypeDataObject.CALL.getBenefitActionType());
    }

    private boolean isWebType(ActionTypeDataObject actionTypeDataObject) {
        return actionTypeDataObject.getBenefitActionType().equals(ActionTypeDataObject.WEB.getBenefitActionType());
    }

    /**
     * Used only by the single-action button; any type other than CALL is opened as a web link.
     */
    private void onActionButtonClicked(ActionDataObject actionDataObject, View view) {
        if (isCallType(actionDataObject.getType())) {
            dispatchCallAction(actionDataObject);
        } else {
            dispatchWebAction(actionDataObject);
        }
    }

    private void onCallButtonClicked(ActionDataObject actionDataObject, View view) {
        dispatchCallAction(actionDataObject);
    }

    private void onWebButtonClicked(ActionDataObject actionDataObject, View view) {
        dispatchWebAction(actionDataObject);
    }

    /**
     * The listener is told first, then UriOpener opens the content with the TEL scheme.
     */
    private void dispatchCallAction(ActionDataObject actionDataObject) {
        if (onActionClickedListener != null) {
            onActionClickedListener.onCallActionClicked(actionDataObject.getDescription());
        }
        UriOpener.openWithFallback(requireActivity(), UriOpener.ValidScheme.TEL, actionDataObject.getContent());
    }

    private void dispatchWebAction(ActionDataObject actionDataObject) {
        if (onActionClickedListener != null) {
            onActionClickedListener.onWebActionClicked(actionDataObject.getDescription());
        }
        UriOpener.openWithFallback(requireActivity(), UriOpener.ValidScheme.HTTPS, actionDataObject.getContent());
    }

    private void showWebButton(String buttonText, View.OnClickListener onClickListener) {
        // Logs when actionButton is already enabled, then replaces its text and listener anyway.
        if (viewBinding.actionButton.isEnabled()) {
            Timber.w("Web action `%s` is overwritten by another call action, we now use the latter one `%s`.", viewBinding.actionButton.getText(), buttonText);
        }
        viewBinding.actionButton.setVisibility(View.VISIBLE);
        viewBinding.actionButton.setText(buttonText);
        viewBinding.actionButton.setOnClickListener(onClickListener);
    }

    private void showCallButton(View.OnClickListener onClickListener) {
        // hasOnClickListeners detects an earlier call action; the new listener replaces it.
        if (viewBinding.closeButton.hasOnClickListeners()) {
            Timber.w("CALL action is overwritten by another call action, we now use the latter one.");
        }
        viewBinding.closeButton.setVisibility(View.VISIBLE);
        // Converts 2.5 dp to pixels and truncates to int; at density 3.0, 7.5 becomes 7 px.
        viewBinding.closeButton.setElevation((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics()));
        viewBinding.closeButton.setOnClickListener(onClickListener);
    }

    /**
     * Receives the action's description as title, before the link or call is opened.
     */
    public interface OnActionClickedListener {

        void onCallActionClicked(String title);

        void onWebActionClicked(String title);

    }
}
