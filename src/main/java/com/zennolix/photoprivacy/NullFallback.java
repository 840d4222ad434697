package com.zennolix.photoprivacy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class NullFallback {

  /**
   * Returns p1 when it is not null, otherwise p2. If both are null, this throws a
   * NullPointerException with the message "defaultObj".
   */
  @NonNull
  public static <T> T firstNonNull(@Nullable T p1, @NonNull T p2) {
    if (p1 != null) {
      return p1;
    }
    return Objects.requireNonNull(p2, "defaultObj");
  }
}
