/*
 * Finds the generated view-binding classes in three packages by listing class files on the test
 * classpath, then inflates each one through its static inflate method under the app theme. Each
 * inflation error is collected with its cause, and all of them are reported in one assertion
 * rather than stopping at the first. A second test checks how DownloadItemBinding maps its fields
 * to views.
 */
package ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.calteto.android.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest {

  /** Each binding with an inflate method inflates its own layout and finds every view it binds. */
  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    // The AppTheme wrapper lets theme attributes in the layouts resolve, which a bare application
    // context may not do.
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    List<String> failures = new ArrayList<>();
    int inflated = 0;
    for (Class<?> c : bindingClasses()) {
      Method threeArgs = find(c, LayoutInflater.class, ViewGroup.class, boolean.class);
      Method twoArgs = find(c, LayoutInflater.class, ViewGroup.class);
      // activity_main and the settings container declare fragments, which only an activity can host.
      if (threeArgs == null && twoArgs == null || c == databinding.ActivityMainBinding.class
          || c == views.container.ContainerBinding.class) continue;
      try {
        FrameLayout parent = new FrameLayout(inflater.getContext());
        // inflate is static, so the target is null; passing false leaves the parent empty and only
        // lends it layout params.
        Object binding = threeArgs != null
            ? threeArgs.invoke(null, inflater, parent, false) : twoArgs.invoke(null, inflater, parent);
        assertNotNull(((ViewBinding) binding).getRoot());
        inflated++;
      } catch (InvocationTargetException e) {
        failures.add(c.getSimpleName() + ": " + e.getCause());
      }
    }
    // The message lists one failing binding per line.
    assertEquals(String.join("\n", failures), 0, failures.size());
    // Keeps a scan that finds next to nothing from passing: with no class found, the failure list
    // would be empty too.
    assertEquals(true, inflated > 20);
  }

  /** The download row's itemLayout is its downloadItemLayout view, and contentLayout is the root. */
  @Test
  public void downloadRowBindsItemLayoutToItsView() {
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    DownloadItemBinding binding = DownloadItemBinding.inflate(inflater, new FrameLayout(inflater.getContext()), false);
    assertEquals(R.id.downloadItemLayout, binding.itemLayout.getId());
    assertEquals(binding.getRoot(), binding.contentLayout);
  }

  private static Set<Class<?>> bindingClasses() throws Exception {
    Set<Class<?>> out = new LinkedHashSet<>();
    for (String pkg : new String[] {"ui.binding", "views.container", "databinding"}) {
      // getResources yields each classpath root that holds the package folder; each one is read as
      // a directory on disk.
      for (URL url : Collections.list(BindingLayoutsTest.class.getClassLoader().getResources(pkg.replace('.', '/')))) {
        for (String f : new File(url.toURI()).list()) {
          // Matches names ending in Binding with at most one digit, e.g. FooBinding.class or
          // FooBinding2.class, but not inner classes such as FooBinding$1.class; the LinkedHashSet
          // drops a class found under two roots and keeps discovery order.
          if (f.matches(".*Binding\\d?\\.class")) out.add(Class.forName(pkg + "." + f.replace(".class", "")));
        }
      }
    }
    return out;
  }

  private static Method find(Class<?> c, Class<?>... params) {
    try {
      // getMethod finds only public methods; null tells the caller that this signature is absent.
      return c.getMethod("inflate", params);
    } catch (NoSuchMethodException e) {
      return null;
    }
  }
}
