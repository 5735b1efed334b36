package com.welletix.bahnbonus.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain RecyclerView subclass with no added behavior, only the constructor used for XML inflation.
 */
public class NestedRecyclerView extends RecyclerView {
    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
