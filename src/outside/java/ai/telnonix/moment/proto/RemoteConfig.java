package ai.telnonix.moment.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.util.List;

public final class RemoteConfig extends GeneratedMessageLite<RemoteConfig, RemoteConfig.Builder> implements RemoteConfigOrBuilder {
  private RemoteConfig() {
    blacklistPackageNames_ = emptyProtobufList();
    whitelistPackageNames_ = emptyProtobufList();
    appUsageBlacklistPackageNamePatterns_ = emptyProtobufList();
    appUsageEntryPoints_ = emptyIntList();
  }

  public static final int PING_VPN_REPEAT_INTERVAL_MILLIS_FIELD_NUMBER = 1;
  private long pingVpnRepeatIntervalMillis_;

  public static final int FETCH_AD_ID_REPEAT_INTERVAL_MILLIS_FIELD_NUMBER = 2;
  private long fetchAdIdRepeatIntervalMillis_;

  public static final int BUSINESS_MATCH_REPEAT_INTERVAL_MILLIS_FIELD_NUMBER = 3;
  private long businessMatchRepeatIntervalMillis_;

  public static final int SNOOZE_MILLIS_FIELD_NUMBER = 4;
  private long snoozeMillis_;

  public static final int BLACKLIST_PACKAGE_NAMES_FIELD_NUMBER = 5;
  private Internal.ProtobufList<String> blacklistPackageNames_;

  public static final int WHITELIST_PACKAGE_NAMES_FIELD_NUMBER = 6;
  private Internal.ProtobufList<String> whitelistPackageNames_;

  public static final int WHITELIST_UPDATED_TIMESTAMP_MILLIS_FIELD_NUMBER = 7;
  private long whitelistUpdatedTimestampMillis_;

  public static final int DEVICE_LOG_LEVEL_FIELD_NUMBER = 8;
  private int deviceLogLevel_;

  public static final int FETCH_DEVICE_CONFIG_REPEAT_INTERVAL_MILLIS_FIELD_NUMBER = 9;
  private long fetchDeviceConfigRepeatIntervalMillis_;

  public static final int APP_USAGE_INTERVAL_MILLIS_FIELD_NUMBER = 10;
  private long appUsageIntervalMillis_;

  public static final int APP_USAGE_HISTORY_WINDOW_SIZE_FIELD_NUMBER = 11;
  private int appUsageHistoryWindowSize_;

  public static final int APP_USAGE_BLACKLIST_PACKAGE_NAME_PATTERNS_FIELD_NUMBER = 12;
  private Internal.ProtobufList<String> appUsageBlacklistPackageNamePatterns_;

  public static final int SERVICE_ALARM_INTERVAL_MILLIS_FIELD_NUMBER = 13;
  private long serviceAlarmIntervalMillis_;

  public static final int ACTIVATION_LEVEL_FIELD_NUMBER = 14;
  private int activationLevel_;

  public static final int FETCH_ANTIPHISHING_FILTER_INTERVAL_MILLIS_FIELD_NUMBER = 15;
  private long fetchAntiphishingFilterIntervalMillis_;

  public static final int INACTIVE_FETCH_DEVICE_CONFIG_REPEAT_INTERVAL_MILLIS_FIELD_NUMBER = 16;
  private long inactiveFetchDeviceConfigRepeatIntervalMillis_;

  public static final int APP_USAGE_ENTRY_POINTS_FIELD_NUMBER = 17;
  private Internal.IntList appUsageEntryPoints_;
  private static final Internal.ListAdapter.Converter<
      Integer, AppUsageEntryPoint> appUsageEntryPoints_converter_ =
          new Internal.ListAdapter.Converter<Integer, AppUsageEntryPoint>() {
            @Override
            public AppUsageEntryPoint convert(Integer from) {
              @SuppressWarnings("deprecation")
              AppUsageEntryPoint result = AppUsageEntryPoint.forNumber(from);
              return result == null ? AppUsageEntryPoint.UNRECOGNIZED : result;
            }
          };
  private int appUsageEntryPointsMemoizedSerializedSize;

  public long getBusinessMatchRepeatIntervalMillis() {
    return businessMatchRepeatIntervalMillis_;
  }

  public long getSnoozeMillis() {
    return snoozeMillis_;
  }

  public List<String> getBlacklistPackageNamesList() {
    return blacklistPackageNames_;
  }

  public List<String> getWhitelistPackageNamesList() {
    return whitelistPackageNames_;
  }

  public DeviceLogLevel getDeviceLogLevel() {
    @SuppressWarnings("deprecation")
    DeviceLogLevel result = DeviceLogLevel.forNumber(deviceLogLevel_);
    return result == null ? DeviceLogLevel.UNRECOGNIZED : result;
  }

  public long getFetchDeviceConfigRepeatIntervalMillis() {
    return fetchDeviceConfigRepeatIntervalMillis_;
  }

  public long getAppUsageIntervalMillis() {
    return appUsageIntervalMillis_;
  }

  public int getAppUsageHistoryWindowSize() {
    return appUsageHistoryWindowSize_;
  }

  public long getServiceAlarmIntervalMillis() {
    return serviceAlarmIntervalMillis_;
  }

  public ActivationLevel getActivationLevel() {
    @SuppressWarnings("deprecation")
    ActivationLevel result = ActivationLevel.forNumber(activationLevel_);
    return result == null ? ActivationLevel.UNRECOGNIZED : result;
  }

  public long getInactiveFetchDeviceConfigRepeatIntervalMillis() {
    return inactiveFetchDeviceConfigRepeatIntervalMillis_;
  }

  public List<AppUsageEntryPoint> getAppUsageEntryPointsList() {
    return new Internal.ListAdapter<Integer, AppUsageEntryPoint>(appUsageEntryPoints_, appUsageEntryPoints_converter_);
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new RemoteConfig();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "pingVpnRepeatIntervalMillis_",
            "fetchAdIdRepeatIntervalMillis_",
            "businessMatchRepeatIntervalMillis_",
            "snoozeMillis_",
            "blacklistPackageNames_",
            "whitelistPackageNames_",
            "whitelistUpdatedTimestampMillis_",
            "deviceLogLevel_",
            "fetchDeviceConfigRepeatIntervalMillis_",
            "appUsageIntervalMillis_",
            "appUsageHistoryWindowSize_",
            "appUsageBlacklistPackageNamePatterns_",
            "serviceAlarmIntervalMillis_",
            "activationLevel_",
            "fetchAntiphishingFilterIntervalMillis_",
            "inactiveFetchDeviceConfigRepeatIntervalMillis_",
            "appUsageEntryPoints_",
          };
          // Encoded field layout for the protobuf-lite schema runtime.
          String info =
              "\u0000\u0011\u0000\u0000\u0001\u0011\u0011\u0000\u0004\u0000\u0001\u0002\u0002\u0002" +
              "\u0003\u0002\u0004\u0002\u0005\u021a\u0006\u021a\u0007\u0002\b\f\t\u0002\n\u0002\u000b" +
              "\u0004\f\u021a\r\u0002\u000e\f\u000f\u0002\u0010\u0002\u0011,";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<RemoteConfig> parser = PARSER;
        if (parser == null) {
          synchronized (RemoteConfig.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = 
                  new DefaultInstanceBasedParser<RemoteConfig>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  public static RemoteConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder(RemoteConfig prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder
      extends GeneratedMessageLite.Builder<RemoteConfig, Builder> implements RemoteConfigOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  private static final RemoteConfig DEFAULT_INSTANCE;
  static {
    RemoteConfig defaultInstance = new RemoteConfig();
    GeneratedMessageLite.registerDefaultInstance(RemoteConfig.class, defaultInstance);
    DEFAULT_INSTANCE = defaultInstance;
  }

  private static volatile Parser<RemoteConfig> PARSER;

  public static com.google.protobuf.Parser<RemoteConfig> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
