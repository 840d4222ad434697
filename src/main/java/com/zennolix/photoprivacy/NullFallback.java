package com.zennolix.photoprivacy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class NullFallback {

  /**
   * Returns obj when it is not null, otherwise defaultObj. If both are null, this throws a
   * NullPointerException with the message "defaultObj".
   */
  @NonNull
  public static <T> T firstNonNull(@Nullable T obj, @NonNull T defaultObj) {
    if (obj != null) {
      return obj;
    }
    return Objects.requireNonNull(defaultObj, "defaultObj");
  }
}
