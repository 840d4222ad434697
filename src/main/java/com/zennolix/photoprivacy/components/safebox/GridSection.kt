/*
 * Bundles an integer header resource id with a list of CateCountEntity rows.
 */
package com.zennolix.photoprivacy.components.safebox

import com.zennolix.photoprivacy.db.entity.CateCountEntity

data class GridSection(
    val headerResId: Int,
    val items: List<CateCountEntity>
)
