package com.zennolix.photoprivacy.wipers;

import androidx.annotation.Keep;

/**
 * Reply of OffersService.getWipersList. No caller reads its content yet, so it declares no
 * fields.
 */
@Keep
public class WipersResultMessage {
}
