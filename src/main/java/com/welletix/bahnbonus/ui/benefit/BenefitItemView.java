/*
 * Custom FrameLayout that inflates a benefit item layout into itself and fills it from a Benefit:
 * title, subtitle, description, benefit image and logo from remote URIs, and ribbon text and
 * color.
 */
package com.welletix.bahnbonus.ui.benefit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import databinding.BenefitItemBinding;

import model.Benefit;

public class BenefitItemView extends FrameLayout {

    private BenefitItemBinding binding;

    public BenefitItemView(Context context, AttributeSet attr) {
        super(context, attr);

        initBinding();
    }

    private void initBinding() {
        // attachToRoot is true, so the layout becomes this view's child and the binding exists
        // before setBenefit can run.
        binding = BenefitItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    /**
     * Every field is overwritten on each call, so the same view can be rebound to another Benefit.
     */
    public void setBenefit(Benefit benefit) {
        binding.textTitle.setText(benefit.getTitle());
        binding.textSubtitle.setText(benefit.getSubtitle());
        binding.textDescription.setText(benefit.getDescription());
        binding.imageBenefit.setImageRemoteUri(benefit.getImageUri());

        binding.ribbon.setRibbonText(benefit.getRibbonText());
        binding.ribbon.setRibbonColor(benefit.getRibbonColor());

        binding.imageLogo.setImageRemoteUri(benefit.getLogoUri());
    }
}
