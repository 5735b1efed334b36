package com.welletix.bahnbonus.uikit.ui.components.teaser

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.welletix.dbux.R

// 푸시 안내 Teaser를 그리는 미리보기용 컴포저블 람다 인스턴스 두 개를 보관한다.
object ComposableSingletonsTeaserKt {

    // 첫 번째 미리보기용 Teaser 람다 인스턴스
    val teaserPushPreview: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -638223277, false, @Composable {
            // Both callbacks are empty lambdas, so tapping the action or removing this Teaser does
            // nothing here; only the fixed icon, title and description are shown.
            Teaser(
                icon = R.drawable.ic_teaser_push,
                title = "Aktuelle Infos via Push",
                subline = "Infos zu Statusänderungen und künftig auch zu Punkteverfall",
                onClick = {},
                onClose = {}
            )
        }
    )

    // 두 번째 미리보기용 Teaser 람다 인스턴스 (내용은 첫 번째와 같음)
    val teaserPushPreviewAlt: Function2<Composer, Int, Any?> = composableLambdaInstance(
        2006014461, false, @Composable {
            Teaser(
                icon = R.drawable.ic_teaser_push,
                title = "Aktuelle Infos via Push",
                subline = "Infos zu Statusänderungen und künftig auch zu Punkteverfall",
                onClick = {},
                onClose = {}
            )
        }
    )
}
