// Stand-in for the permission library's callback (the library is not served).
package s7;

import java.util.List;

public interface j_2 {
  void onGranted(List<String> permissions, boolean allGranted);

  void onDenied(List<String> permissions, boolean doNotAskAgain);
}
