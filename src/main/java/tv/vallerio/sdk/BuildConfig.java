package tv.vallerio.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "tv.vallerio.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "real";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "2.0.3";
  public static final String PROJECT_NAME = "jam-android-sdk";
  public static final String API = "api";
  public static final String LOG = "log-api";
  public static final String WEB = "";
  public static final String HOST = "quizapp.example/";
  public static final String PHOTO_INFRA = "photos.quizapp.example";
}
