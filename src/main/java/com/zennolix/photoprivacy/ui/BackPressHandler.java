package com.zennolix.photoprivacy.ui;

/**
 * Contract for components that may consume a back press before default handling.
 */
public interface BackPressHandler {

  /**
   * 返回 true 表示已处理返回事件
   */
  boolean backPressed();

}
