/*
 * Reuses the parent's centred-text view, labelled Category.
 */
package com.quabedor.asciitextart.Fragments;

public class A_One_CategoryFragment extends A_One_AllApsFragment {
    @Override
    String tabName() {
        return "Category";
    }
}
