// Stand-in for XXPermissions' callback (the library is not served).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
  void onGranted(List<String> permissions, boolean allGranted);

  void onDenied(List<String> permissions, boolean doNotAskAgain);
}
