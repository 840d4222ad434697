/*
 * Renders the safe-box category screen in Jetpack Compose. SafeBoxMain reads the category list and
 * a change flag from SafeFragmentViewModel's LiveData. It regroups the flat list into sections
 * with groupToSections only when one of those two values changes, then hands the sections to
 * MixedGridList. MixedGridList lays out each section in a LazyColumn as an optional header item
 * followed by rows of up to two CateCard tiles. A tile's click is passed back up as the clicked
 * entity to the caller's onItemClick.
 */
package com.zennolix.photoprivacy.components.safebox

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zennolix.photoprivacy.R
import com.zennolix.photoprivacy.components.background.RippleItemWithNativeRipple
import com.zennolix.photoprivacy.db.entity.CateCountEntity
import com.zennolix.photoprivacy.ui.viewmodel.SafeFragmentViewModel

/**
 * The caller's modifier comes first in the chain, so the fixed 85 dp height and full width are
 * added after whatever the caller passes, such as the row weight.
 */
@Composable
fun CateCard(
    item: CateCountEntity,
    modifier: Modifier,
    onClick: () -> Unit
) {
    RippleItemWithNativeRipple(
        modifier = modifier
            .height(85.dp)
            .fillMaxWidth(),
        strokeColor = colorResource(R.color.xl_transparent),
        backgroundColor = colorResource(R.color.color_secondary_variant), // 卡片背景
        rippleColor = colorResource(R.color.color_secondary_variant),     // 波纹颜色
        onClick = onClick,
    ) {
        Row(
            modifier = Modifier
                .padding(start = 30.dp)
                .fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Weight 1f gives the icon and name column all the width the count text leaves, which
            // pushes the count to the card's right edge.
            Column(modifier = Modifier.align(Alignment.CenterVertically).weight(1f)) {
                Image(
                    painter = painterResource(item.iconResId),
                    contentDescription = "",
                    modifier = Modifier.size(30.dp),
                )

                Spacer(modifier = Modifier.height(4.dp))

                Text(
                    text = stringResource(item.nameStrId),
                    color = Color.White, // 白字
                    fontSize = 12.sp,
                )
            }

            // 右侧文字：包含数量，垂直居中
            Text(
                text = item.containsCount.toString(),
                color = Color.White, // 白字
                fontSize = 20.sp,
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentHeight(Alignment.CenterVertically)
                    .padding(end = 20.dp)
            )
        }
    }
}

/**
 * A section whose headerResId is 0 gets no header item, and only the grid rows are emitted for it.
 * Header ids serve as LazyColumn keys, and those keys must be unique, so a header id can appear in
 * only one section.
 */
@Composable
fun MixedGridList(
    sections: List<GridSection>,
    onItemClick: (CateCountEntity) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        for (section in sections) {
            // 标题（可选）
            if (section.headerResId != 0) {
                item(key = section.headerResId) {
                    GroupHeader(section.headerResId)
                }
            }

            // 两列网格，把 section.items 按 2 列分行，作为 item{} 渲染
            val rows = section.items.chunked(2)
            // chunked(2) splits the items into rows of at most two, so five items give rows of 2,
            // 2 and 1.
            for (row in rows) {
                item { // 注意：同一行的两个元素在同一个 item 里，保证左右对齐
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // 渲染两列（若本行只有1个，右侧补 Spacer）
                        row.forEach { entity ->
                            key(entity.nameStrId.toString() + "_" + entity.containsCount.toString()) {
                                // The key joins the name id and the count, so a card whose count
                                // changes is treated as a new composition rather than updated in
                                // place.
                                CateCard(
                                    modifier = Modifier.weight(1f),
                                    item = entity,
                                    onClick = { onItemClick(entity) }
                                )
                            }
                        }
                        // A lone card in the last row gets a Spacer with the same weight beside
                        // it, so it keeps half the width instead of stretching across the whole
                        // row.
                        if (row.size == 1) {
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun SafeBoxMain(
    onItemClick: (CateCountEntity) -> Unit) {
    val viewModel: SafeFragmentViewModel = viewModel()
    // Until the LiveData first emits, the list is empty, so no sections and no cards are shown.
    val list by viewModel.categoryListData.observeAsState(emptyList())
    // Because this flag is a remember key, the grouping reruns when the flag changes even if the
    // list value stays equal.
    val changed by viewModel.notifyChanged.observeAsState(false)

    // 依赖 list / changed 才重算
    val sections: List<GridSection> = remember(list, changed) {
        groupToSections(list)
    }

    Column(Modifier.fillMaxSize()) {
        MixedGridList(
            sections = sections,
            onItemClick = onItemClick
        )
    }
}

/**
 * 将带 isHeader 标记的扁平列表转为分区列表
 * 规则：
 * 1) 遇到 isHeader=true 就“开启新组”，这个条目本身的 headerResId 就是这一组的标题；
 *    该条目不进入 items。
 * 2) 之后连续的非 header 条目都进入当前组的 items。
 * 3) 允许同一个组连续出现多个 header（后面的 header 之间，如果没有条目，什么都不会插入）。
 */
fun groupToSections(items: List<CateCountEntity>): List<GridSection> {
    val result = mutableListOf<GridSection>()

    // Stays null until the first header entry, so items that come before any header land in a
    // section with header 0, which is drawn without a title.
    var currentHeader: Int? = null
    val currentItems = mutableListOf<CateCountEntity>()

    items.forEach { e ->
        if (e.isHeader) {
            // 新的一组开始：先把上一组落定
            if (currentItems.isNotEmpty()) {
                // toList takes a snapshot because currentItems is cleared and reused for the next
                // group.
                result += GridSection(currentHeader ?: 0, currentItems.toList())
                currentItems.clear()
            }
            // A header that is followed by no items is overwritten by the next header. For
            // example, [H(a), x, y, H(b), H(c), z] gives sections (a, [x, y]) and (c, [z]), and b
            // is dropped.
            currentHeader = e.headerResId
            // header 条目自身不作为 item 渲染
        } else {
            currentItems += e
        }
    }

    // 收尾：落定最后一组（为空则不生成 section）
    if (currentItems.isNotEmpty()) {
        result += GridSection(currentHeader ?: 0, currentItems.toList())
    }

    // Empty input, or input with only header entries, returns an empty list.
    return result
}
