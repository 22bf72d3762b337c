package app.player;

import android.os.Bundle;

import tags.TagListFragment;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Turns a module bundle into a TagListFragment for addTagShortList. One shared instance
 * serves every call, and the bundle is passed on unchanged.
 */
final class TagShortListFactory extends FunctionReferenceImpl implements Function1 {
    public static final TagShortListFactory INSTANCE = new TagShortListFactory();

    TagShortListFactory() {
        super(1, TagListFragment.class, "newInstance", "newInstance(Landroid/os/Bundle;)Lde/calteto/android/appbase/ui/fragment/tag/TagListFragment;", 0);
    }

    public final TagListFragment create(Bundle p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return TagListFragment.newInstance(p0);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        return create((Bundle)obj);
    }
}
