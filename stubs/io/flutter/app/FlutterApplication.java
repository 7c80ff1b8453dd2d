// Stand-in for the Flutter host's application class (not served): a plain Application.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
