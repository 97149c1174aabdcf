/*
 * Reuses the parent's centred-text view, labelled New Release.
 */
package com.quabedor.asciitextart.Fragments;

public class A_One_NewReleaseFragment extends A_One_AllApsFragment {
    @Override
    String tabName() {
        return "New Release";
    }
}
