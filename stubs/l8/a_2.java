// Stand-in for the Flutter host's application class (not served): a plain Application.
package l8;

import android.app.Application;

public class a_2 extends Application {
}
