/*
 * Builds the cloud-drive screen in Jetpack Compose from an integer state and several LiveData
 * sources. DriveStateObserver turns the Int from driveModelLiveData into Compose state and hands
 * it to DriveScreen. DriveScreen chooses the toolbar, the header switch or open icon, and the
 * body: DriveNotSyncView for 0 and -1, DriveSyncView for 1. On entering state 1 it calls syncFiles
 * and then loadFields. DriveSyncView combines account fields, the per-category sync list and
 * DriveTaskState flags into a quota bar, an overall status row and one DriveSyncContentView row
 * per category; a ToggleImage in that row expands a DriveDetailView, while RotatingImage and
 * FlatLinearProgressBar are drawing helpers.
 */
package com.zennolix.photoprivacy.components.drive

import android.text.format.Formatter
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zennolix.photoprivacy.ColorRes2
import com.zennolix.photoprivacy.DrawableRes2
import com.zennolix.photoprivacy.StringResIds
import com.zennolix.photoprivacy.components.view.XlToolbar
import com.zennolix.photoprivacy.connectivity.ConnectivityChecker
import com.zennolix.photoprivacy.drive.Api
import com.zennolix.photoprivacy.drive.task.DriveTaskState
import com.zennolix.photoprivacy.ui.viewmodel.DriveViewModel
import com.zennolix.photoprivacy.util.ToastUtils

/**
 * Shows two indented lines for one category: the drive count first, then the local count, each as
 * "<label> (<count>)". It is only shown below a category row in DriveSyncView while that category
 * is syncing and its toggle is expanded.
 */
@Composable
fun DriveDetailView(category: Int, localCount: Int, driveCount: Int) {
    // Only categories 1 and 3 have labels and an icon. Any other value gives empty labels and a
    // null icon, so the rows show just " (n)" with no image.
    val (title, subtitle, icon) = when (category) {
        1 -> Triple(
            stringResource(StringResIds.xl_image_drive),
            stringResource(StringResIds.xl_image_local),
            DrawableRes2.svg_safe_ic_photo
        )

        3 -> Triple(
            stringResource(StringResIds.xl_music_drive),
            stringResource(StringResIds.xl_music_local),
            DrawableRes2.svg_safe_ic_music
        )

        else -> Triple("", "", null)
    }
    // Both rows use start = 59.dp, which indents them under the title text of the
    // DriveSyncContentView row above rather than under its icon.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(top = 6.dp, start = 59.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon is optional because the else branch above yields null, and painterResource
            // needs a real resource id.
            if (icon != null) {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier
                        .height(16.dp)
                        .width(16.dp)
                        .align(Alignment.CenterVertically)
                )
            }
            // The driveCount value is the one drawn here, so a caller that swaps the two arguments
            // also swaps the two lines.
            Text(
                text = "$title ($driveCount)",
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.CenterVertically),
                color = colorResource(id = ColorRes2.txt_primary),
                fontSize = 12.sp,
                textAlign = TextAlign.Start
            )
        }

        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(top = 6.dp, start = 59.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Same null check as the first row, since both rows share one icon.
            if (icon != null) {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier
                        .height(16.dp)
                        .width(16.dp)
                        .align(Alignment.CenterVertically)
                )
            }
            // Local count line, paired with the subtitle label chosen in the when block above.
            Text(
                text = "$subtitle ($localCount)",
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.CenterVertically),
                color = colorResource(id = ColorRes2.txt_primary),
                fontSize = 12.sp,
                textAlign = TextAlign.Start
            )
        }
    }
}


/**
 * Static placeholder body for states 0 and -1 in DriveScreen. It shows a large cloud image over
 * four centred prompt lines and reads no state, so nothing here recomposes on data changes.
 */
@Composable
fun DriveNotSyncView() {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 60.dp top padding is the only vertical offset from the header row in DriveScreen.
        Image(
            painter = painterResource(id = DrawableRes2.svg_cloud_big),
            contentDescription = null,
            modifier = Modifier
                .wrapContentSize()
                .padding(top = 60.dp)
                .align(Alignment.CenterHorizontally)
        )
        // Only the first text line has top padding. The other three stack directly beneath it as
        // one paragraph, all with 60.dp side margins.
        Text(
            text = stringResource(id = StringResIds.xl_drive_sync_1),
            modifier = Modifier
                .padding(top = 25.dp, start = 60.dp, end = 60.dp)
                .align(Alignment.CenterHorizontally),
            color = colorResource(id = ColorRes2.txt_primary),
            fontSize = 12.sp,
        )
        Text(
            text = stringResource(id = StringResIds.xl_drive_sync_2),
            modifier = Modifier
                .padding(start = 60.dp, end = 60.dp)
                .align(Alignment.CenterHorizontally),
            color = colorResource(id = ColorRes2.txt_primary),
            fontSize = 12.sp,
        )
        Text(
            text = stringResource(id = StringResIds.xl_drive_sync_3),
            modifier = Modifier
                .padding(start = 60.dp, end = 60.dp)
                .align(Alignment.CenterHorizontally),
            color = colorResource(id = ColorRes2.txt_primary),
            fontSize = 12.sp,
        )
        Text(
            text = stringResource(id = StringResIds.xl_drive_sync_4),
            modifier = Modifier
                .padding(start = 60.dp, end = 60.dp)
                .align(Alignment.CenterHorizontally),
            color = colorResource(id = ColorRes2.txt_primary),
            fontSize = 12.sp,
        )
    }
}

/**
 * Lays out the drive screen for one state value: 1 means connected, while 0 and -1 mean not
 * connected (-1 also toasts an invalid token). Any other value, including null, gives an empty
 * status string, no switch, no open icon and no body. The viewModel is passed through to the
 * switch handler and to DriveSyncView; listener is handed to Api.authDrive.
 */
@Composable
fun DriveScreen(
    state: Int?,
    viewModel: DriveViewModel,
    listener: Api.AuthCallback,
    backClick: () -> Unit,
    settingsClick: () -> Unit,
    logOutClick: () -> Unit,
    driveTest: () -> Unit
) {
    // The context is captured here, outside the lambdas, because LocalContext.current can only be
    // read during composition, not inside click or network callbacks.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the connected state gets the four-argument toolbar that also takes settingsClick.
        // The other states use the three-argument form.
        if (state == 1) {
            XlToolbar(StringResIds.xl_menu_drive, DrawableRes2.svg_ic_back, backClick, settingsClick)
        } else {
            XlToolbar(StringResIds.xl_menu_drive, DrawableRes2.svg_ic_back, backClick)
        }
        // The whole header row is clickable and calls logOutClick in every state, including the
        // not-connected ones. The switch and image inside it sit on top of this row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    logOutClick()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            Image(
                painter = painterResource(id = DrawableRes2.svg_blue_cloud),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
            )
            // weight(1f) lets the title column take the free width, pushing the switch or open
            // icon to the end of the row.
            Column(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = stringResource(id = StringResIds.xl_menu_drive),
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    color = colorResource(id = ColorRes2.white),
                    fontSize = 14.sp,
                    lineHeight = 16.sp,
                )
                // States 0 and -1 share the "closed" text. Any other value, including null, yields
                // an empty line.
                val driveStateString = when (state) {
                    0 -> stringResource(id = StringResIds.xl_drive_close_state)
                    1 -> stringResource(id = StringResIds.xl_drive_open_state)
                    -1 -> stringResource(id = StringResIds.xl_drive_close_state)
                    else -> ""
                }
                Text(
                    text = driveStateString,
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 3.dp,
                        end = 16.dp,
                        bottom = 0.dp
                    ),
                    color = colorResource(id = ColorRes2.txt_secondary),
                    fontSize = 10.sp,
                    lineHeight = 10.sp,
                )

            }
            // The switch is always drawn unchecked. It never shows a checked look; instead, a
            // successful auth is expected to change the observed state to 1, which replaces the
            // switch with the open icon.
            if (state == 0 || state == -1) {
                Switch(
                    checked = false,
                    onCheckedChange = {
                        if (!viewModel.isLogin()) {
                            // When isLogin() returns true the tap does nothing. Otherwise the
                            // network check runs first, and only a true result starts
                            // Api.authDrive with the listener. A false result shows the
                            // check-network toast instead.
                            ConnectivityChecker.checkPhoneNetAvailable(context) {
                                if (it) {
                                    Api.authDrive(context, listener)
                                } else {
                                    ToastUtils.show(context, StringResIds.check_network, 0)
                                }
                            }
                        }
                    },
                    modifier = Modifier
                        .scale(0.8f)
                        .padding(end = 16.dp)
                        .align(Alignment.CenterVertically),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id = ColorRes2.color_primary),
                        checkedTrackColor = colorResource(id = ColorRes2.white),
                        uncheckedThumbColor = colorResource(id = ColorRes2.white),
                        uncheckedTrackColor = colorResource(id = ColorRes2.xl_C0C3C8)
                    ),
                )
            }
            // The open icon takes the switch's place in the connected state, so exactly one of the
            // two appears for 0, -1 and 1.
            if (state == 1) {
                Image(
                    painter = painterResource(id = DrawableRes2.svg_xl_yun_open),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(end = 16.dp)
                        .align(Alignment.CenterVertically)
                )
            }
        }
        // Chooses the body under the header. Values other than 0, 1 and -1 leave it empty, so only
        // the spacer and hidden tap area follow.
        when (state) {
            0 -> {
                DriveNotSyncView()
            }

            1 -> {
                // Keyed on Unit, this runs once each time the state-1 branch enters composition,
                // not on every recomposition. Leaving state 1 cancels it and coming back runs it
                // again. syncFiles is called before loadFields, and only after that is
                // DriveSyncView drawn with whatever its LiveData holds.
                LaunchedEffect(Unit) {
                    viewModel.syncFiles()
                    viewModel.loadFields()
                }
                DriveSyncView(viewModel)
            }

            -1 -> {
                // The invalid-token toast runs in an effect, so it shows when this branch enters
                // composition. It is then followed by the same not-synced body as state 0.
                LaunchedEffect(Unit) {
                    ToastUtils.show(context, StringResIds.xl_invalid_token, 0)
                }
                // The body is identical to state 0, so the toast above is the only visible
                // difference for -1.
                DriveNotSyncView()
            }
        }
        // The weighted spacer takes all leftover height in the column, pinning the hidden tap area
        // below it to the bottom-left corner.
        Spacer(modifier = Modifier.weight(1f))
        // Hidden entry: every eleventh tap runs driveTest
        var count by remember { mutableStateOf(10) }
        // An invisible 100x60 dp tap target with no drawing. Its counter lives in remember, so it
        // resets whenever DriveScreen leaves composition.
        Spacer(modifier = Modifier
            .height(60.dp)
            .width(100.dp)
            .align(Alignment.Start).clickable {
                // The check compares the value before decrementing. Starting at 10, taps 1 to 10
                // see 10 down to 1 and leave count at 0. Tap 11 sees 0, runs driveTest, and the -1
                // left by the decrement is reset to 10 for the next cycle.
                if (count-- == 0) {
                    driveTest()
                    count = 10
                }
            })
    }
}


/**
 * Entry composable that links the DriveViewModel's LiveData to DriveScreen. It draws nothing until
 * the first state value arrives.
 */
@Composable
fun DriveStateObserver(
    listener: Api.AuthCallback,
    backClick: () -> Unit,
    settingsClick: () -> Unit,
    logOutClick: () -> Unit,
    driveTest: () -> Unit
) {
    // The ViewModel is scoped to the current LocalViewModelStoreOwner, so every composable under
    // the same owner gets the same DriveViewModel instance. A missing owner throws here with the
    // given message.
    val driveModel = viewModel<DriveViewModel>(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    )
    // Starts as null so the screen stays blank until driveModelLiveData delivers a value. It is
    // wrapped in remember so the value survives recompositions.
    val state = remember { mutableStateOf<Int?>(null) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner, so a new owner removes the old observer in onDispose and registers
    // a fresh one. LiveData only delivers to an observer whose lifecycle is at least started, and
    // it replays its current value on registration.
    DisposableEffect(lifecycleOwner) {
        // Each emitted Int is written into the Compose state, which recomposes this function and
        // passes the new value to DriveScreen.
        val observer = Observer<Int> {
            state.value = it
        }
        driveModel.driveModelLiveData.observe(lifecycleOwner, observer)
        // Removing the same observer instance on dispose stops updates from reaching a state
        // object that has left composition.
        onDispose {
            driveModel.driveModelLiveData.removeObserver(observer)
        }
    }
    // let skips DriveScreen entirely while the state is null, so DriveScreen always gets a
    // non-null value from this caller.
    state.value?.let {
        DriveScreen(it, driveModel, listener, backClick, settingsClick, logOutClick, driveTest)
    }
}

/**
 * 云盘同步类型展示
 */
@Composable
fun DriveSyncContentView(
    category: Int,
    count: Int,
    allSize: Long,
    syncing: Boolean,
    onToggle: (Boolean) -> Unit
) {
    // Draws one 60 dp category row: icon, "<title> (<count>)", then either the formatted total
    // size or a spinner and an expand toggle, depending on syncing. The toggle's open/closed value
    // is reported through onToggle.
    val context = LocalContext.current
    // Titles and icons exist only for categories 1 (photo) and 3 (music). DriveSyncView calls this
    // only with those two values.
    val (title, icon) = when (category) {
        1 -> Pair(
            stringResource(StringResIds.safe_box_cate_name_photo),
            DrawableRes2.svg_safe_ic_photo
        )

        3 -> Pair(
            stringResource(StringResIds.safe_box_cate_name_music),
            DrawableRes2.svg_safe_ic_music
        )

        else -> {
            Pair("", 0)
        }
    }
    // Formatter.formatFileSize turns the byte count into a short localized size string with a
    // unit. For example, 0 bytes from a missing sync entry still yields a size string rather than
    // a blank.
    val sizeString = Formatter.formatFileSize(context, allSize)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 16.dp)
        )
        Text(
            text = "$title ($count)",
            modifier = Modifier
                .padding(start = 16.dp)
                .align(Alignment.CenterVertically),
            color = colorResource(id = ColorRes2.txt_primary),
            fontSize = 12.sp,
            textAlign = TextAlign.Start
        )
        // While syncing, a spinning cloud icon sits right after the title text instead of at the
        // row end.
        if (syncing) {
            RotatingImage(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 6.dp)
                    .align(Alignment.CenterVertically),
                icon = DrawableRes2.svg_cloud_loading
            )
        }

        // The weighted spacer pushes the size text or the toggle to the right edge of the row.
        Spacer(modifier = Modifier.weight(1f))

        // The size is hidden during syncing, so the two trailing states never show together: idle
        // shows the size, syncing shows the toggle.
        if (!syncing) {
            Text(
                text = sizeString,
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterVertically),
                color = colorResource(id = ColorRes2.txt_secondary),
                fontSize = 12.sp,
                textAlign = TextAlign.End
            )
        }

        // ToggleImage exists only while syncing. When syncing ends it leaves composition and its
        // dispose callback reports false, closing the detail view in DriveSyncView.
        if (syncing) {
            ToggleImage(
                modifier = Modifier
                    .width(60.dp)
                    .wrapContentHeight()
                    .align(Alignment.CenterVertically)
                    .padding(start = 16.dp, end = 16.dp), onToggle
            )
        }
    }
}


/**
 * 云盘同步信息展示
 * @param viewModel 云盘model
 */
@Composable
fun DriveSyncView(viewModel: DriveViewModel) {
    // Connected-state body. It reads account and quota fields and a per-category sync list from
    // the ViewModel, plus global task flags and counts from DriveTaskState, all as Compose state
    // via observeAsState. It renders the account header, the overall status row and one row per
    // category with optional detail.
    val context = LocalContext.current
    // observeAsState with no initial value yields null until fieldsDataLiveData emits, so every
    // field read below is null-safe and falls back.
    val fields by viewModel.fieldsDataLiveData.observeAsState()
    val email = fields?.user?.emailAddress ?: "--/--"
    // Quota values arrive as strings and are parsed with toLongOrNull. A missing or non-numeric
    // value becomes 0.
    val usageSpace = fields?.storageQuota?.usage?.toLongOrNull() ?: 0L
    val limitSpace = fields?.storageQuota?.limit?.toLongOrNull() ?: 0L
    val usageSpaceString = Formatter.formatFileSize(context, usageSpace)
    val limitSpaceString = Formatter.formatFileSize(context, limitSpace)
    // The quota text appears only when the limit is nonzero. A null or unparsable limit shows
    // "--/--" in place of sizes.
    val storageQuotaString =
        if (limitSpace != 0L) "$usageSpaceString/$limitSpaceString" else "--/--"
    // Example: usage 5 GiB and limit 15 GiB give 0.333, filling a third of the bar. Usage above
    // the limit is clamped to 1, and a limit of 0 or below gives 0 without dividing.
    val progress = if (limitSpace > 0) {
        (usageSpace.toFloat() / limitSpace.toFloat()).coerceIn(0f, 1f)
    } else {
        0f
    }
    // The initial values (0 and false) are used until DriveTaskState's LiveData emits. With false,
    // both categories start in the not-syncing layout.
    val inDriveState by DriveTaskState.driveStateLiveData.observeAsState(0)
    val imageSync by DriveTaskState.imageSyncLiveData.observeAsState(false)
    val musicSync by DriveTaskState.musicSyncLiveData.observeAsState(false)
    // Whether each category's detail is expanded. These flags are set only by the ToggleImage
    // callbacks and are reset to false when that toggle is disposed.
    var imageChooseState by remember { mutableStateOf(false) }
    var audioChooseState by remember { mutableStateOf(false) }
    // Count maps keyed by "local" and "drive". The default holds zeros until the LiveData emits,
    // and a missing key is read as 0 further down.
    val imageCount by DriveTaskState.imageDriveCountLiveData.observeAsState(
        mapOf(
            "local" to 0,
            "drive" to 0
        )
    )
    val audioCount by DriveTaskState.musicDriveCountLiveData.observeAsState(
        mapOf(
            "local" to 0,
            "drive" to 0
        )
    )
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            Image(
                painter = painterResource(id = DrawableRes2.svg_drive_me),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
            )

            Column(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = email,
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    color = colorResource(id = ColorRes2.white),
                    fontSize = 14.sp,
                    lineHeight = 16.sp,
                )

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(id = StringResIds.xl_drive_space),
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 3.dp
                        ),
                        color = colorResource(id = ColorRes2.txt_primary),
                        fontSize = 10.sp,
                        lineHeight = 10.sp,
                    )
                    Text(
                        text = storageQuotaString,
                        modifier = Modifier.padding(
                            start = 5.dp,
                            top = 3.dp
                        ),
                        color = colorResource(id = ColorRes2.txt_secondary),
                        fontSize = 10.sp,
                        lineHeight = 10.sp,
                    )
                }
                // The bar is fixed at 200 dp wide. fillMaxWidth inside FlatLinearProgressBar fills
                // only what this width and the 16 dp start padding leave.
                FlatLinearProgressBar(
                    progress = progress,
                    modifier = Modifier
                        .width(200.dp)
                        .wrapContentHeight()
                        .padding(start = 16.dp, top = 2.dp),
                    trackColor = colorResource(id = ColorRes2.white),
                    progressColor = colorResource(id = ColorRes2.xl_52C41A)
                )
            }
        }
        Box(
            modifier = Modifier
                .background(colorResource(id = ColorRes2.color_secondary_variant))
                .fillMaxWidth()
                .height(30.dp)
        ) {

            Text(
                text = stringResource(id = StringResIds.xl_drive_state),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp),
                color = colorResource(id = ColorRes2.txt_primary),
                fontSize = 12.sp,
                textAlign = TextAlign.Start
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // isDone picks the finished icon and text. Otherwise a rotating upload cloud and the
            // in-progress text are shown.
            if (DriveTaskState.isDone(inDriveState)) {
                Image(
                    painter = painterResource(id = DrawableRes2.svg_drive_snyc_done),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(start = 16.dp, top = 20.dp, bottom = 20.dp)
                )
            } else {
                RotatingImage(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(start = 16.dp, top = 20.dp, bottom = 20.dp),
                    icon = DrawableRes2.svg_cloud_blue_uploading
                )
            }
            Text(
                text = if (DriveTaskState.isDone(inDriveState)) stringResource(id = StringResIds.xl_drive_done) else stringResource(
                    id = StringResIds.xl_drive_ding
                ),
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.CenterVertically),
                color = colorResource(id = ColorRes2.txt_primary),
                fontSize = 12.sp,
                textAlign = TextAlign.Start
            )
            // The direction arrow is shown only while not done. If the state is neither a download
            // nor an upload, the arrow is left out.
            if (!DriveTaskState.isDone(inDriveState)) {
                val drawable = when {
                    DriveTaskState.isDownload(inDriveState) -> {
                        DrawableRes2.svg_drive_state_download
                    }

                    DriveTaskState.isUpload(inDriveState) -> {
                        DrawableRes2.svg_drive_state_upload
                    }

                    else -> null
                }
                drawable?.let {
                    Image(
                        painter = painterResource(id = drawable),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.CenterVertically)
                            .padding(start = 16.dp)
                    )
                }
            }
        }
        Box(
            modifier = Modifier
                .background(colorResource(id = ColorRes2.color_secondary_variant))
                .fillMaxWidth()
                .height(30.dp)
        ) {

            Text(
                text = stringResource(id = StringResIds.xl_drive_detail),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp),
                color = colorResource(id = ColorRes2.txt_primary),
                fontSize = 12.sp,
                textAlign = TextAlign.Start
            )
        }
        //数据获取
        val syncList by viewModel.driveSyncStateLiveData.observeAsState()
        // The first entry with category 1 or 3 is used. A null list or a missing category gives
        // count 0 and size 0 for that row.
        val imgDrive = syncList?.find { it.category == 1 }
        val audioDrive = syncList?.find { it.category == 3 }
        val imageCountValue = imgDrive?.containsCount ?: 0
        val imageAllSize = imgDrive?.totalSize ?: 0L
        val audioCountValue = audioDrive?.containsCount ?: 0
        val audioAllSize = audioDrive?.totalSize ?: 0L
        // The photo row's toggle writes imageChooseState. Its syncing flag comes from
        // DriveTaskState, not from the sync list.
        DriveSyncContentView(
            category = 1,
            count = imageCountValue,
            allSize = imageAllSize,
            syncing = imageSync,
            onToggle = {
                imageChooseState = it
            })
        // The detail needs both flags. Even if imageChooseState were left true, the detail would
        // stay hidden once imageSync turns false.
        if (imageChooseState && imageSync) {
            DriveDetailView(
                category = 1,
                localCount = imageCount["local"] ?: 0,
                driveCount = imageCount["drive"] ?: 0
            )
        }
        // Same pattern for music with category 3, using musicSync and audioChooseState.
        DriveSyncContentView(
            category = 3,
            count = audioCountValue,
            allSize = audioAllSize,
            syncing = musicSync,
            onToggle = {
                audioChooseState = it
            })
        if (audioChooseState && musicSync) {
            DriveDetailView(
                category = 3,
                localCount = audioCount["local"] ?: 0,
                driveCount = audioCount["drive"] ?: 0
            )
        }
    }
}

/**
 * 平面进度条
 */
@Composable
fun FlatLinearProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    height: Dp = 3.dp,
    trackColor: Color,
    progressColor: Color
) {
    // Draws a thin rounded bar: the full track first, then the fill on top from the left edge. The
    // draw order matters, because reversing it would hide the fill under the track.
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
    ) {
        // A radius of 1.5 dp is half the default 3 dp height, giving fully rounded ends. A taller
        // height would keep the same small corner radius.
        val radius = 1.5.dp.toPx()
        drawRoundRect(
            color = trackColor, // 轨道颜色
            size = Size(size.width, size.height),
            cornerRadius = CornerRadius(radius, radius)
        )
        // The fill width is the bar width times the clamped progress. For example, 0.25 on a 400
        // px bar draws 100 px, and values outside 0..1 draw an empty or full bar.
        drawRoundRect(
            color = progressColor, // 填充颜色
            size = Size(size.width * progress.coerceIn(0f, 1f), size.height),
            cornerRadius = CornerRadius(radius, radius)
        )
    }
}


/**
 * Spins an icon continuously while in composition, or draws nothing when icon is null.
 */
@Composable
fun RotatingImage(
    modifier: Modifier,
    icon: Int?
) {
    val infiniteTransition =
        rememberInfiniteTransition(label = "rotation")

    // The angle goes linearly from 0 to 360 every 1000 ms and restarts, giving one full turn per
    // second, for example 90 degrees at 250 ms. Since 360 and 0 look the same, each restart causes
    // no visible jump.
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "angle"
    )

    // The transition is set up before this null check, so the animation runs even when no image is
    // drawn.
    icon?.let {
        Image(
            painter = painterResource(id = it),
            contentDescription = null,
            modifier = modifier
                .graphicsLayer(rotationZ = angle)
        )
    }
}


/**
 * Tap-to-expand arrow. Its expanded flag is local state that starts closed, and every change is
 * reported to the caller through onToggle.
 */
@Composable
fun ToggleImage(modifier: Modifier, onToggle: (Boolean) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    // When this image leaves composition, onToggle(false) tells the caller the section is closed.
    // The local expanded flag is lost at the same time, so caller and toggle both start closed
    // next time.
    DisposableEffect(Unit) {
        onDispose { onToggle(false) }
    }
    // The up arrow means collapsed and the down arrow means expanded.
    val icon = if (expanded) DrawableRes2.svg_down else DrawableRes2.svg_up

    Image(
        painter = painterResource(id = icon),
        contentDescription = null,
        modifier = modifier
            .clickable {
                // The local flag flips first, and then the new value is sent, so the icon and the
                // caller's state change together on each tap.
                expanded = !expanded
                onToggle(expanded)
            }
    )
}
