/*
 * Base dialog fragment that wraps a subclass form in a shared shell of header views, body
 * container, progress bar and error view, and ties leaving and confirming to the form's validation
 * state. onCreateView inflates the shell and hands its body container to the base class as parent.
 * onViewCreated wires the presenter and header clicks, runs setupContent, then fetches the
 * validatables and subscribes to them. Each validation change recomputes isValid over all of them,
 * restyles titleText as the confirm control and sets invalid, which onBackPressed checks before
 * exiting or showing a confirmation dialog.
 */
package com.welletix.bahnbonus.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.databinding.FragmentBaseFormFragmentBinding;
import com.welletix.bahnbonus.ui.widget.DbDialog;
import com.welletix.bahnbonus.ui.widget.DbDialogViewData;
import com.welletix.bahnbonus.utils.validators.Validatable;

import java.util.List;

public abstract class BaseValidatableFormDialogFragment<B extends ViewBinding> extends BaseDialogFragment<B> implements View.OnClickListener, Validatable, Validatable.OnValidationEventListener {
    /**
     * Shell binding, non-null only between onCreateView and onDestroyView; every method that
     * touches the header or body container needs it.
     */
    private FragmentBaseFormFragmentBinding binding2;
    protected ContentPresenter presenter;
    /**
     * Null until onViewCreated, so isValid and isEmpty must not be called before the view exists.
     */
    private List<Validatable> validatables;
    protected abstract int getTitleResId();
    protected abstract void setupContent();
    protected abstract List getValidatables();
    /**
     * Checked only when the view with id X6 is clicked; that click dismisses the fragment only
     * when this returns false.
     */
    protected abstract boolean canDismiss();

    /**
     * Set while any validation fails and cleared once all pass again; while it is set, back
     * presses are ignored.
     */
    public boolean invalid = false;

    private ViewGroup getContentContainer() {
        return binding2.bodyContainer;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.X6) {
            if (!canDismiss()) {
                dismiss();
            }
        } else if (view.getId() == R.id.L2) {
            onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding2 = FragmentBaseFormFragmentBinding.inflate(inflater, container, false);
        // The base class gets the body container, not the fragment's container, as parent, and the
        // view it returns is discarded; the shell root is what the fragment shows.
        super.onCreateView(inflater, getContentContainer(), savedInstanceState);
        return binding2.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, setConfirmEnabled and getContentContainer would throw, so no callback may
        // reach them once the view is gone.
        binding2 = null;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new ContentPresenter();
        presenter.setViews(SingleItemLists.of(getContentContainer()), binding2.progressBar, binding2.errorView);

        // The title resource fills subtitleText, while titleText serves as the confirm control
        // styled by setConfirmEnabled.
        binding2.subtitleText.setText(getString(getTitleResId()));
        binding2.imageButton.setOnClickListener(this);
        binding2.titleText.setOnClickListener(this);

        setupContent();
        // Runs after setupContent so getValidatables is asked only once the content exists; the
        // listeners registered here drive onValidationChanged.
        registerValidatables();
    }

    private void registerValidatables() {
        validatables = getValidatables();
        // A null list from getValidatables throws here; an empty list registers nothing and makes
        // isValid and isEmpty both return true.
        for (Validatable validatable : validatables) {
            validatable.setOnValidationEventListener(this);
        }
    }

    @Override
    public boolean isValid() {
        // Stops at the first failing validatable; with no validatables the form counts as valid.
        for (Validatable validatable : validatables) {
            if (!validatable.isValid()) {
                return false;
            }
        }
        return true;
    }

    protected boolean shouldConfirmExit() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Only onValidationChanged sets this flag, so before the first validation event back
        // presses go through.
        if (invalid) {
            return;
        }

        if (!shouldConfirmExit()) {
            super.onBackPressed();
        } else {
            showDialog(this::createDialog);
        }
    }

    private void onDialogButtonClick(DialogInterface dialog, int which) {
        // Only the button value 0 dismisses the fragment; any other value leaves it open.
        if (which == 0) {
            dismiss();
        }
    }

    @Override
    public void onValidationChanged(Validatable validatable) {
        // Example: with two validatables where one fails, confirm is disabled and invalid becomes
        // true, blocking back presses; once both pass and shouldConfirmExit returns true, confirm
        // is enabled and invalid clears.
        boolean isValid = isValid();
        setConfirmEnabled(isValid && shouldConfirmExit());
        invalid = !isValid;
    }

    private Dialog createDialog() {
        return new DbDialog(
                requireContext(),
                new DbDialogViewData(R.string.y2, R.string.x2, 0, 0, null, true,
                        R.string.G, 0, R.string.C,
                        this::onDialogButtonClick,
                        false
                )
        );
    }

    private void setConfirmEnabled(boolean enabled) {
        binding2.titleText.setEnabled(enabled);
        binding2.titleText.setClickable(enabled);
        binding2.titleText.setTextColor(ContextCompat.getColor(getContext(),
                enabled ? com.welletix.dbux.R.color.color9 : R.color.X));
    }

    @Override
    public boolean isEmpty() {
        // True only when every validatable reports empty; as a side effect it enables confirm
        // exactly when the form is empty and shouldConfirmExit returns true, so calling it changes
        // the UI.
        boolean isEmpty = true;
        for (Validatable validatable : validatables) {
            if (!validatable.isEmpty()) {
                if (isEmpty) {
                    isEmpty = false;
                }
            }
        }

        setConfirmEnabled(isEmpty && shouldConfirmExit());
        return isEmpty;
    }
}
