package app.player;

import android.os.Bundle;

import tags.TagShortListFragment;

import dj.l_2;

import ej.o_2;
import ej.r_2;

/**
 * Turns a module bundle into a TagShortListFragment for addTagShortList. One shared instance
 * serves every call, and the bundle is passed on unchanged.
 */
final class TagShortListFactory extends o_2 implements l_2 {
    public static final TagShortListFactory INSTANCE = new TagShortListFactory();

    TagShortListFactory() {
        super(1, TagShortListFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/tag/TagShortListFragment;", 0);
    }

    public final TagShortListFragment create(Bundle p0) {
        r_2.f(p0, "p0");
        return TagShortListFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
