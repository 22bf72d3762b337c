package app.resources;

/**
 * Animation resource ids, each pointing at the resource of the same name.
 */
public abstract class Anims {
    public static final int enterAnim = R.anim.enter_anim;
    public static final int exitAnim = R.anim.exit_anim;
    public static final int popEnterAnim = R.anim.pop_enter_anim;
    public static final int popExitAnim = R.anim.pop_exit_anim;
}
