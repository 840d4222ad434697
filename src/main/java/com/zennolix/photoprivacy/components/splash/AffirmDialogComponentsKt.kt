/*
 * Renders a consent dialog's body: a block of disclosure text, capped in height and scrollable,
 * followed by an allow button and a deny button. The two callbacks given to AffirmDialogContent
 * pass unchanged into SelectorButton and on to the Material Button's onClick, so the dialog itself
 * keeps no state. Every string and colour is looked up from a resource id during composition.
 * CustomCheckbox is a stateless icon toggle whose checked value is owned by the caller.
 */
package com.zennolix.photoprivacy.components.splash

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zennolix.photoprivacy.ColorRes2
import com.zennolix.photoprivacy.StringResIds

/**
 * 确认弹窗相关的 Composable 组件：功能说明内容、选择按钮与自定义勾选框。
 * 所有显示的文字使用 stringResource，颜色使用 colorResource。
 */

@Composable
fun AffirmDialogContent(
    onAffirmClick: () -> Unit,   // 确认按钮点击回调
    onDenyClick: () -> Unit,     // 拒绝按钮点击回调
) {
    // The outer column stacks the scroll box above both buttons, so the buttons stay in view
    // however long the text is.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 功能说明内容，最大高度 300dp
        Box(
            modifier = Modifier
                .heightIn(max = 300.dp)
                .verticalScroll(rememberScrollState()), // 内容超出时可滚动
            contentAlignment = Alignment.TopStart
        ) {
            // The inner column has no height limit of its own; the surrounding Box supplies both
            // the 300dp cap and the scrolling.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title and the paragraphs share one 12sp size and are told apart only by
                // colour and weight.
                Text(
                    text = stringResource(id = StringResIds.cp_function_disclosure_title),
                    color = colorResource(id = ColorRes2.txt_secondary),
                    fontSize = 12.sp
                )

                // A 10dp gap separates the title from the bold heading below it.
                Spacer(modifier = Modifier.height(10.dp))

                // This bold, white line acts as the heading, and the paragraph that follows sits
                // directly under it with no spacer.
                Text(
                    text = stringResource(id = StringResIds.cp_function_disclosure_all_files),
                    color = colorResource(id = ColorRes2.white),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )

                Text(
                    text = stringResource(id = StringResIds.cp_function_disclosure_des1),
                    color = colorResource(id = ColorRes2.txt_secondary),
                    fontSize = 12.sp
                )

                // A second 10dp gap sets the last paragraph apart from the heading's description.
                Spacer(modifier = Modifier.height(10.dp))

                Text(
                    text = stringResource(id = StringResIds.xl_guide_affirm_new_des5),
                    color = colorResource(id = ColorRes2.txt_secondary),
                    fontSize = 12.sp
                )
            }
        }


        // 确认按钮
        SelectorButton(
            onClick = onAffirmClick,
            stringRes = StringResIds.xl_btn_allow,
            enabled = true,
            containerColorRes = ColorRes2.color_primary,
            contentColorRes = ColorRes2.white,
            disabledContainerColorRes = ColorRes2.xl_B6B6B6,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp, bottom = 16.dp)
        )

        // 拒绝按钮
        SelectorButton(
            onClick = onDenyClick,
            stringRes = StringResIds.xl_btn_deny,
            enabled = true,
            containerColorRes = ColorRes2.selector_list_item_selector,
            contentColorRes = ColorRes2.color_primary,
            disabledContainerColorRes = ColorRes2.color_primary,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * The checkbox keeps no state: a tap reports the opposite of checked, and the icon only changes
 * once the caller passes the new value back in.
 */
@Composable
fun CustomCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes checkedIconRes: Int,   // 选中状态图标
    @DrawableRes uncheckedIconRes: Int, // 未选中图标
    size: Dp = 20.dp,                   // 图标尺寸
    enabled: Boolean = true
) {
    // Because size comes before clickable in the modifier chain, the tap area matches the icon
    // size, 20dp by default.
    Icon(
        painter = painterResource(id = if (checked) checkedIconRes else uncheckedIconRes),
        contentDescription = null, // 视无障碍需求自行补充描述
        modifier = modifier
            .size(size)
            .clickable(enabled = enabled) { onCheckedChange(!checked) },
        // 使用原始资源原色显示
        tint = Color.Unspecified
    )
}

/**
 * 按钮，文字与颜色均取自资源
 */
@Composable
fun SelectorButton(
    onClick: () -> Unit,
    @StringRes stringRes: Int,     // 按钮文本资源
    enabled: Boolean,
    @ColorRes containerColorRes: Int,     // 容器背景色
    @ColorRes contentColorRes: Int,       // 内容颜色
    @ColorRes disabledContainerColorRes: Int, // 禁用容器色
    modifier: Modifier = Modifier
) {
    // The remembered interaction source keeps the same instance across recompositions, so press
    // and ripple state persist while the button is on screen.
    val interactionSource = remember { MutableInteractionSource() }
    // Only the container, content and disabled-container colours are set; the disabled content
    // colour falls back to the ButtonDefaults value.
    val colors = ButtonDefaults.buttonColors(
        containerColor = colorResource(id = containerColorRes),
        contentColor = colorResource(id = contentColorRes),
        disabledContainerColor = colorResource(id = disabledContainerColorRes)
    )

    // The caller's modifier is applied first, then the 36dp height. For the allow button, padding
    // of top 18dp and bottom 16dp comes before that height, so it takes 18 + 36 + 16 = 70dp. The
    // deny button, with no padding, takes 36dp.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(36.dp),
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = colors,
        interactionSource = interactionSource
    ) {
        // 文字使用资源字符串
        Text(text = stringResource(id = stringRes), fontSize = 14.sp)
    }
}
