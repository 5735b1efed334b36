/*
 * Header view that shows either a points progress layout or a status-reached layout for a
 * ComfortStatus. Clicks on either layout go to one optional listener.
 */
package de.db.kubi.ui.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import de.db.kubi.databinding.HeaderComfortStatusBinding;
import de.db.kubi.model.status.ComfortStatus;
import de.db.kubi.util.NumberFormatter;

public class HeaderComfortStatusView extends FrameLayout {

  private HeaderComfortStatusBinding binding;
  private OnHeaderClickListener headerClickListener;

  public HeaderComfortStatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  void initViews() {
    // Inflates the layout and attaches it to this view, so the binding is ready from the
    // constructor onwards.
    binding = HeaderComfortStatusBinding.inflate(LayoutInflater.from(getContext()), this, true);

    binding.progressLayout.setOnClickListener(view -> notifyHeaderClicked());
    binding.statusReachedLayout.setOnClickListener(view -> notifyHeaderClicked());
  }

  void notifyHeaderClicked() {
    // With no listener set, clicks are ignored.
    if (headerClickListener != null) {
      headerClickListener.onHeaderClicked();
    }
  }

  /**
   * Hides both layouts. A later setStatusAndContent call makes exactly one of them visible again.
   */
  public void hideStatusViews() {
    binding.progressLayout.setVisibility(GONE);
    binding.statusReachedLayout.setVisibility(GONE);
  }

  public void setOnHeaderClickedListener(OnHeaderClickListener listener) {
    headerClickListener = listener;
  }

  public void setStatusAndContent(ComfortStatus status) {
    // Text and progress are updated only while the status is not reached; the reached layout shows
    // no numbers. The max is set before the progress so the value is not clamped against an old
    // max. For example, 1000 required and 250 points fill a quarter of the bar.
    if (!status.isReached()) {
      binding.pointsText.setText(NumberFormatter.format(status.getPoints()));
      binding.progressBar.setMax(status.getRequiredPoints());
      binding.progressBar.setProgress(status.getPoints());
    }

    binding.progressLayout.setVisibility(status.isReached() ? GONE : VISIBLE);
    binding.statusReachedLayout.setVisibility(status.isReached() ? VISIBLE : GONE);
  }


  interface OnHeaderClickListener {
    void onHeaderClicked();
  }
}
