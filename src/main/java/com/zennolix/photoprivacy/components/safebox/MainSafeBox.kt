/*
 * Shows the safe-box screen: a grid of category cards with item counts, split into sections under
 * optional headers, with an optional cloud-storage warning card above it. SafeBoxMain reads the
 * category list, a change flag and the cloud flag from SafeFragmentViewModel. It regroups the flat
 * list with groupToSections and hands the sections to MixedGridList, which lays each section out
 * as a header row followed by two-card rows of CateCard. Taps go back out through the callbacks
 * the caller supplies. Nothing is drawn until the cloud flag has a value.
 */
package com.zennolix.photoprivacy.components.safebox

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zennolix.photoprivacy.ColorRes2
import com.zennolix.photoprivacy.DrawableRes2
import com.zennolix.photoprivacy.StringResIds
import com.zennolix.photoprivacy.components.background.RippleItemWithNativeRipple
import com.zennolix.photoprivacy.db.entity.CateCountEntity
import com.zennolix.photoprivacy.ui.viewmodel.SafeFragmentViewModel

// ---------- Composable item còn lại (icon + số) ----------
@Composable
fun CateCard(item: CateCountEntity, modifier: Modifier, onClick: () -> Unit) {
    // Draws one category as a fixed 85dp card, with the icon and name stacked on the left and the
    // count on the right. The caller's modifier comes first, so a weight given by the enclosing
    // Row is kept, and the height and width are added after it.
    RippleItemWithNativeRipple(
        modifier = modifier.height(85.dp).fillMaxWidth(),
        strokeColor = colorResource(id = ColorRes2.xl_transparent),
        fillColor = colorResource(id = ColorRes2.color_secondary_variant),
        rippleColor = colorResource(id = ColorRes2.color_secondary_variant),
        onClick = onClick
    ) {
        Row(
            modifier = Modifier
                .padding(start = 30.dp)
                .fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The weight lets the icon and name take whatever width the count text leaves, so a
            // long name wraps instead of pushing the count off the card.
            Column(
                modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(id = item.iconResId),
                    contentDescription = "",
                    modifier = Modifier.size(30.dp)
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(item.nameStrId),
                    fontSize = 12.sp,
                    color = Color.White
                )
            }
            // fillMaxHeight followed by wrapContentHeight centres the number vertically within the
            // full card height.
            Text(
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentHeight(Alignment.CenterVertically)
                    .padding(end = 20.dp),
                text = item.containsCount.toString(),
                fontSize = 20.sp,
                color = Color.White,
            )
        }
    }
}

@Composable
fun CloudStorageLayer(
    onClick: () -> Unit
) {
    // Warning card that runs onClick when tapped, both on the card surface and on the bold start
    // text below.
    RippleItemWithNativeRipple(
        modifier = Modifier.padding(15.dp),
        strokeColor = colorResource(id = ColorRes2.xl_transparent),
        fillColor = colorResource(id = ColorRes2.color_secondary_variant),
        rippleColor = colorResource(id = ColorRes2.color_primary),
        onClick = onClick
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Icon cảnh báo
            Image(
                painter = painterResource(id = DrawableRes2.svg_warning),
                contentDescription = "",
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Top)
            )

            Spacer(modifier = Modifier.width(12.dp))

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(StringResIds.cloud_storage_warning_des),
                    fontSize = 14.sp,
                    color = colorResource(id = ColorRes2.txt_primary)
                )

                Spacer(modifier = Modifier.height(8.dp))

                // Aligned to the end of the column, this text has its own clickable with the same
                // onClick as the card around it.
                Text(
                    text = stringResource(StringResIds.cloud_storage_start),
                    fontSize = 14.sp,
                    modifier = Modifier
                        .align(alignment = Alignment.End)
                        .clickable(onClick = onClick),
                    color = colorResource(id = ColorRes2.color_primary),
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

// ---------- Grid mixed: header full width + cards 2 cột ----------
@Composable
fun MixedGridList(
    sections: List<GridSection>,
    onItemClick: (CateCountEntity) -> Unit,
    showCloudLayer: Boolean
) {
    // Flattens all sections into one lazy list, with 12dp between every item. Each section
    // contributes an optional header item, then one item per pair of cards.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        sections.forEach { section ->
            // ----- Section Header -----
            if (section.headerResId != 0) {
                // The header item is keyed by its string resource id. A headerResId of 0 marks
                // items that had no header entry before them, and no header row is made for them.
                item(key = section.headerResId) {
                    Box(
                        modifier = Modifier
                            .background(color = colorResource(id = ColorRes2.color_secondary_variant)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // When showCloudLayer is false, the header box still takes its space and
                        // padding but shows empty text.
                        Text(
                            text = if (showCloudLayer) stringResource(section.headerResId) else "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(12.dp),
                            color = Color.White,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }

            // ----- Grid 2 cột -----
            val rows = section.items.chunked(2)
            // chunked(2) pairs the cards, so five items give rows of 2, 2 and 1.
            rows.forEach { rowItems ->
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The key combines the name id and the count, so a changed count gives the
                        // card a new identity and fresh composition state.
                        rowItems.forEach { entity ->
                            key("${entity.nameStrId}_${entity.containsCount}") {
                                // Each card gets weight 1f, so two cards split the row width
                                // evenly around the 8dp gap.
                                CateCard(
                                    item = entity,
                                    modifier = Modifier.weight(1f),
                                    onClick = { onItemClick(entity) }
                                )
                            }
                        }
                        // A lone card in the last row is paired with an empty weighted spacer.
                        // This keeps it at half the width, like the cards above, instead of
                        // stretching across the row.
                        if (rowItems.size == 1) Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

// ---------- Convert to sections ----------
fun groupToSections(items: List<CateCountEntity>): List<GridSection> {
    // Turns the flat list, in which header entries mark where each section starts, into sections.
    // For example, [H(a), x, y, H(b), H(c), z] gives (a, [x, y]) and (c, [z]); H(b) is dropped
    // because no item follows it before the next header.
    val out = mutableListOf<GridSection>()
    // Stays null until the first header, so any items before a header go into a section with
    // header 0.
    var currentHeader: Int? = null
    var buffer = mutableListOf<CateCountEntity>()

    // Closes the open section. An empty buffer adds nothing, so a header with no items never
    // becomes a section.
    fun flush() {
        if (buffer.isNotEmpty()) {
            val header = currentHeader ?: 0
            // toList takes a copy and the buffer is then replaced, so a finished section never
            // picks up later items.
            out += GridSection(header, buffer.toList())
            buffer = mutableListOf()
        }
    }
    items.forEach { e ->
        when {
            e.isHeader -> {
                flush() // kết thúc section cũ
                // Header entries are never added to the buffer; only their id is kept for the
                // section that follows.
                currentHeader = e.headerResId
            }

            else -> buffer += e
        }
    }
    // The last section has no following header to close it, so it is flushed here.
    flush()
    return out
}

// ---------- Screen ----------
@Composable
fun SafeBoxMain(
    enableClick: () -> Unit,
    onItemClick: (CateCountEntity) -> Unit,
    onShowDrierChanged: (Boolean) -> Unit
) {
    // viewModel() returns the instance scoped to the current owner, so recompositions reuse the
    // same ViewModel and its LiveData.
    val vm = viewModel<SafeFragmentViewModel>()
    // The state starts as an empty list until the LiveData emits, so the first frame shows no
    // cards.
    val itemsState = vm.getCategoryListData().observeAsState(emptyList())
    val notifyChange = vm.getNotifyChanged().observeAsState(false)
    // No initial value is given, so the state starts null. The let below then draws nothing, grid
    // included, until the flag is first posted.
    val showDrier = vm.driveCanShowLiveData.observeAsState()
    val items = itemsState.value
    // Regrouping runs only when the list or the notify flag changes, not on every recomposition.
    val sections = remember(items, notifyChange.value) { groupToSections(items) }

    showDrier.value?.let { showCloudLayer ->
        LaunchedEffect(showCloudLayer) {
            // Reports the flag to the caller once on first composition and again each time its
            // value changes.
            onShowDrierChanged(showCloudLayer)
        }
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            if (showCloudLayer) {
                key(showCloudLayer) {
                    CloudStorageLayer(
                        onClick = enableClick
                    )
                }
            }

            // Counts change inside the same entities, so the regrouped sections equal the shown
            // ones and the grid would be skipped; each notify composes it anew.
            key(notifyChange.value) {
                MixedGridList(
                    sections = sections,
                    onItemClick = onItemClick,
                    showCloudLayer = showCloudLayer
                )
            }

        }
    }
}
