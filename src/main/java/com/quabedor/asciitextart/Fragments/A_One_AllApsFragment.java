/*
 * Shows a centred TextView holding tabName(). Subclasses change the label only by overriding
 * tabName, which is package-private, so they must sit in this package.
 */
package com.quabedor.asciitextart.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The Apps tab; the other tabs show their own name the same way. */
public class A_One_AllApsFragment extends Fragment {
    String tabName() {
        return "Apps";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        // Read on every onCreateView, so an override applies to each rebuilt view.
        textView.setText(tabName());
        return textView;
    }
}
