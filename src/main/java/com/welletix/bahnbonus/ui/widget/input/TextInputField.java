/*
 * Abstract base for a labelled form field. The constructor inflates a shared label-and-container
 * layout, lets the subclass inflate its own content into the container, then reads the label and
 * enabled flag from XML attributes and applies the first style. Validation runs a list of string
 * predicates against the subclass's getValue; the first failure stops the loop, and the outcome is
 * stored in hasError, reported to an optional listener and shown through the label color and
 * container background. isValid returns only the last stored outcome and never reruns the
 * validators.
 */
package com.welletix.bahnbonus.ui.widget.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.util.Predicate;

import com.welletix.bahnbonus.R;
import com.welletix.bahnbonus.databinding.ViewMyDataFieldBinding;
import com.welletix.bahnbonus.utils.validators.Validatable;

import java.util.ArrayList;
import java.util.List;

/**
 * Create your own Input Field or use one of the subclasses
 */

@Deprecated
public abstract class TextInputField extends LinearLayout implements Validatable {

    private static final int normalBackgroundRes = R.drawable.C;
    private static final int highlightedBackgroundRes = R.drawable.D;
    private static final int disabledBackgroundRes = R.drawable.E;

    private static final int highlightTextColor = com.welletix.dbux.R.color.i;
    private static final int defaultTextColor = com.welletix.dbux.R.color.d;
    protected boolean hasError = false;
    protected boolean enabled = true;
    protected boolean highlighted = false;

    /**
     * Raw list of Predicate<String> values; isEmpty casts each element back, so only predicates
     * added through addValidator belong here.
     */
    private final List validators = new ArrayList<>();

    private Validatable.OnValidationEventListener validationListener;

    private ViewMyDataFieldBinding binding;

    public TextInputField(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must exist before readAttributes, which writes the label text and styles the
        // bound views.
        initLayout();
        readAttributes(attrs);
    }

    private void initLayout() {
        binding =
            ViewMyDataFieldBinding.inflate(
                LayoutInflater.from(getContext()), this, true
            );
        // This subclass hook runs inside the super constructor, so subclass fields that have
        // initializers are not yet assigned when it runs.
        inflateContent();
        setOrientation(LinearLayout.VERTICAL);
        setupViews();
    }

    private void readAttributes(AttributeSet attributes) {
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
            attributes, R.styleable.x, 0, 0
        );
        try {
            setLabelName(styledAttributes.getString(R.styleable.x_android_label));
            enabled = styledAttributes.getBoolean(R.styleable.x_y, true);
            // First styling pass: hasError and highlighted are still false, so an enabled field
            // gets the normal background and the default label color.
            updateStyle();
        } finally {
            styledAttributes.recycle();
        }
    }


    private void setLabelName(String label) {
        if (label != null && !label.isEmpty()) {
            binding.labelText.setText(label);
        } else {
            // INVISIBLE rather than GONE, so the label's space is kept in the layout.
            binding.labelText.setVisibility(INVISIBLE);
        }
    }

    public abstract void inflateContent();

    protected abstract void setupViews();

    protected void updateStyle() {
        // The label color ignores enabled: a disabled field with an error gets the highlight label
        // color, while its background below is still the disabled drawable.
        int textResult = hasError | highlighted ? highlightTextColor : defaultTextColor;
        binding.labelText.setTextColor(ContextCompat.getColor(getContext(), textResult));
        int background;
        if (enabled) {
            background = hasError | highlighted ? highlightedBackgroundRes : normalBackgroundRes;
        } else {
            background = disabledBackgroundRes;
        }
        binding.container.setBackground(getContext().getDrawable(background));
    }

    protected ViewGroup getContentContainer() {
        return binding.container;
    }

    public abstract String getValue();


    @Override
    public boolean isValid() {
        return !hasError;
    }

    @Override
    public boolean isEmpty() {
        // With no validators the loop never runs, so the result is true and any earlier error is
        // cleared; the method returns true when every validator passes.
        boolean valuesAreValid = true;
        for (Object validator : validators) {
            Predicate<String> inputValidator = (Predicate<String>) validator;
            // getValue is called again for each validator, so each one sees the value as it is at
            // that moment.
            String value = getValue();
            valuesAreValid = inputValidator.test(value);
            if (!valuesAreValid) {
                break;
            }
        }

        setError(!valuesAreValid);
        return valuesAreValid;
    }

    /**
     * The listener is notified before restyling, on every call, even when the flag does not
     * change.
     */
    protected void setError(boolean error) {
        this.hasError = error;
        if (validationListener != null) {
            validationListener.onValidationChanged(this);
        }
        updateStyle();
    }

    @Override
    public void setOnValidationEventListener(
        Validatable.OnValidationEventListener listener
    ) {
        // Holds a single listener; a later call replaces the earlier one.
        validationListener = listener;
    }


    public void addValidator(Predicate<String> inputValidator) {
        validators.add(inputValidator);
    }

}
