/*
 * Plain Fragment subclass whose public no-argument constructor lets the framework recreate it.
 */
package com.norvenex.fragments;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public BaseFragment() {
    }
}
