// Stand-in for Fragmentation's ISupportFragment: a fragment that SupportActivity loads and shows,
// and that may consume back.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    /** True when the fragment consumed the back press. */
    boolean onBackPressedSupport();
}
