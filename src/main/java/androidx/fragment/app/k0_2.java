package androidx.fragment.app;

/**
 * androidx.fragment.app.FragmentPagerAdapter under its short name.
 */
public abstract class k0_2 extends FragmentPagerAdapter {

    public k0_2(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
