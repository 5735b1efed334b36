/*
 * Shows one benefit as a compound view: the constructor inflates the item layout into this frame
 * once, and setBenefit copies a Benefit model's texts, image, logo and ribbon values into the
 * bound child views.
 */
package de.db.kubi.ui.benefit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import de.db.kubi.databinding.BenefitItemBinding;
import de.db.kubi.model.benefit.Benefit;

/**
 * Task: View that represents a benefit item
 */
public class BenefitItemView extends FrameLayout {

    private BenefitItemBinding binding;

    public BenefitItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    private void initBinding() {
        binding = BenefitItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    /**
     * set benefit model to item view
     * @param benefit model
     */
    public void setBenefit(Benefit benefit) {
        // Each call sets all eight bound properties, so calling it again with another benefit
        // replaces the previous content; the ribbon text size is fixed at 14 whatever the model
        // holds.
        binding.title.setText(benefit.getTitle());
        binding.subtitle.setText(benefit.getSubtitle());
        binding.description.setText(benefit.getDescription());
        binding.image.setImageRemoteUri(benefit.getImageUri());
        binding.ribbon.setRibbonText(benefit.getRibbonText());
        binding.ribbon.setRibbonColor(benefit.getRibbonColor());
        binding.ribbon.setRibbonTextSize(14);
        binding.logo.setImageRemoteUri(benefit.getLogoUri());
    }
}
