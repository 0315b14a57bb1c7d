// Stand-in for Fragmentation's SupportFragment: an androidx Fragment that does not consume back.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }
}
