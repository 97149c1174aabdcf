/*
 * A row of five equal-width TextViews, built in the constructor from the parallel FACES and NAMES
 * arrays. A tap on one runs select, which records the index, paints that child yellow and clears
 * the others, then calls whichever of the two listeners has been set.
 */
package com.quabedor.asciitextart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Five smileys, Terrible to Great; a tap selects one and tells both listeners. */
public class A_One_SmileRatingAOne extends LinearLayout {
    private static final String[] FACES = {"X(", ":(", ":|", ":)", ":D"};
    private static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};
    /**
     * -1 means nothing is chosen yet, so the first tap on any face never counts as a reselection.
     */
    private int selectedSmiley = -1;
    private OnSmileySelectionListener onSmileySelectionListener;
    private OnRatingSelectedListener onRatingSelectedListener;

    public A_One_SmileRatingAOne(Context context, AttributeSet attrs) {
        super(context, attrs);
        // NAMES.length sets the count, so FACES needs at least as many entries.
        for (int i = 0; i < NAMES.length; i++) {
            // Copied to a final local so each click listener keeps its own index rather than the
            // changing loop variable.
            final int smiley = i;
            TextView face = new TextView(context);
            face.setText(FACES[i] + "\n" + NAMES[i]);
            face.setGravity(Gravity.CENTER);
            face.setPadding(0, 24, 0, 24);
            face.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(smiley);
                }
            });
            // Width 0 with weight 1 splits the row into equal columns.
            addView(face, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void select(int smiley) {
        // Computed before the field is overwritten: tapping index 4 twice gives false, then true.
        boolean reselected = smiley == selectedSmiley;
        selectedSmiley = smiley;
        for (int i = 0; i < getChildCount(); i++) {
            // Child index matches face index because the constructor adds the faces in order.
            getChildAt(i).setBackgroundColor(i == smiley ? getResources().getColor(R.color.colorYellow) : Color.TRANSPARENT);
        }
        if (onSmileySelectionListener != null) {
            onSmileySelectionListener.onSmileySelected(smiley, reselected);
        }
        if (onRatingSelectedListener != null) {
            // The level is one-based: index 0 (Terrible) reports 1, and index 4 (Great) reports 5.
            onRatingSelectedListener.onRatingSelected(smiley + 1, reselected);
        }
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        onSmileySelectionListener = listener;
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        onRatingSelectedListener = listener;
    }

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }
}
