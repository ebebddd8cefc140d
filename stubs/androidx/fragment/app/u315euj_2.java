// Stand-in for the fragment library's FragmentManager (obfuscated build): only ㅓuj, which runs the pending fragment actions.
package androidx.fragment.app;

public interface u315euj_2 {
    void ㅓuj(boolean allowStateLoss);
}
