package startup;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/** First step of the process start: the Firebase services the app uses need their default app. */
public final class Bootstrap {

    private Bootstrap() {}

    public static void start(Application application) {
        if (FirebaseApp.getApps(application).isEmpty()) {
            FirebaseApp.initializeApp(application);
        }
    }
}
