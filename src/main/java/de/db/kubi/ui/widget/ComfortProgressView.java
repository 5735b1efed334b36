/*
 * Inflates two time labels and a progress bar into this RelativeLayout over a gradient background.
 * setValues prints the waited and new times and fills the bar by the waited share of their sum.
 */
package de.db.kubi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import de.db.kubi.R;
import de.db.kubi.databinding.ComfortProgressViewBinding;
import de.db.kubi.util.NumberFormatter;

public class ComfortProgressView extends RelativeLayout {

    private ComfortProgressViewBinding binding;

    public ComfortProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout() {
        binding = ComfortProgressViewBinding.inflate(LayoutInflater.from(getContext()), this);

        setBackgroundResource(R.drawable.bb_vertical_gradient);
    }

    public void setValues(int waitedTime, int newTime) {
        binding.waitedTimeText.setText(NumberFormatter.format(waitedTime));
        binding.newTimeText.setText(NumberFormatter.format(newTime));
        // Example: waitedTime 30 and newTime 90 give a max of 120 and progress of 30, so a quarter
        // of the bar is filled.
        binding.progressBar.setMax(newTime + waitedTime);
        binding.progressBar.setProgress(waitedTime);
    }
}
