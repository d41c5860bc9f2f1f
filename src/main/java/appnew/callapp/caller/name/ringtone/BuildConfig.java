package appnew.callapp.caller.name.ringtone;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
