// Stand-in for the device's DRM: a Robolectric shadow of android.media.MediaDrm, registered by
// robolectric.properties. It knows Widevine only and gives this stand-in device's unique id, made
// once per run at random.
package device;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import java.security.SecureRandom;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaDrm.class)
public class ShadowMediaDrm {
  public static final UUID WIDEVINE_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
  public static final byte[] DEVICE_UNIQUE_ID = new byte[32];

  static {
    new SecureRandom().nextBytes(DEVICE_UNIQUE_ID);
  }

  @Implementation
  protected void __constructor__(UUID uuid) throws UnsupportedSchemeException {
    if (!WIDEVINE_UUID.equals(uuid)) {
      throw new UnsupportedSchemeException("Unsupported scheme " + uuid);
    }
  }

  @Implementation
  protected byte[] getPropertyByteArray(String propertyName) {
    if (!MediaDrm.PROPERTY_DEVICE_UNIQUE_ID.equals(propertyName)) {
      throw new IllegalArgumentException("Unknown property " + propertyName);
    }
    return DEVICE_UNIQUE_ID.clone();
  }

  /** The stand-in opens no DRM session, so there is none to release. */
  @Implementation
  protected void release() {
  }
}
