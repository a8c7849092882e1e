/*
 * Renders a full-screen column with an icon, a title, body text and a download button. Tapping the
 * button resolves the hosting AppCompatActivity from the composition context, logs the click
 * through the ElsaRioController, then passes that activity and the redirect URL to
 * BrowserUtils.openUrl. The findActivity extension recursively unwraps ContextWrapper base
 * contexts and returns null when the chain ends without an AppCompatActivity. In that case the
 * click does nothing, not even logging.
 */
package app.sunset

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.ElsaRioController
import com.valsaro.homeisq.R
import com.valsaro.homeisq.utils.BrowserUtils

@Composable
fun SunsetScreen(analytics: ElsaRioController) {
	val context = LocalContext.current
	// Read during composition because stringResource is composable and cannot be called from
	// inside the non-composable onClick lambda.
	val redirectUrl = stringResource(R.string.sunset_redirect_url)

	Column(
		modifier = Modifier
			.fillMaxSize()
			.padding(horizontal = 16.dp),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Image(
			painter = painterResource(R.drawable.ic_share_icon),
			contentDescription = stringResource(R.string.update_iconDescription),
			modifier = Modifier,
		)
		// Padding modifiers stack with the column's own padding, so with 16dp from the column and
		// 31dp here the text sits 47dp from each side edge.
		Text(
			text = stringResource(R.string.sunset_title),
			modifier = Modifier
				.testTag("sunsetTitle")
				.padding(top = 48.dp)
				.padding(horizontal = 31.dp),
			style = TextStyle(
				fontSize = 24.sp,
				fontWeight = FontWeight.Bold
			)
		)
		Text(
			text = stringResource(R.string.sunset_text),
			modifier = Modifier
				.testTag("sunsetText")
				.padding(top = 24.dp)
				.padding(horizontal = 31.dp),
			style = TextStyle(
				fontSize = 18.sp,
			)
		)

		// Elevation stays 0dp except for 5dp while pressed, and RoundedCornerShape(0) means zero
		// percent rounding, giving square corners.
		Button(
			onClick = {
				context.findActivity()?.let {
					// Logging sits inside the let, so a click is recorded only when an activity
					// was found and the URL is actually handed to BrowserUtils.
					analytics.logSunsetDownloadClicked()
					BrowserUtils.openUrl(
						activity = it,
						url = redirectUrl
					)
				}
			},
			modifier = Modifier
				.testTag("sunsetDownloadButton")
				.padding(top = 50.dp)
				.fillMaxWidth(),
			elevation = ButtonDefaults.elevation(
				defaultElevation = 0.dp,
				pressedElevation = 5.dp,
				disabledElevation = 0.dp
			),
			shape = RoundedCornerShape(0),
			colors = ButtonDefaults.buttonColors(
				backgroundColor = Color(0xFFE20074),
				contentColor = colorResource(R.color.white)
			)
		) {
			// The semantics block overrides what accessibility services announce with a fixed
			// English phrase instead of the localized button text.
			Text(
				text = stringResource(R.string.sunset_download_button),
				modifier = Modifier
					.testTag("sunsetDownloadButtonText")
					.padding(vertical = 8.dp)
					.semantics { contentDescription = "Download new app" },
				style = TextStyle(
					fontSize = 18.sp,
					fontWeight = FontWeight.Bold
				)
			)
		}
	}
}

/**
 * Traverse the hierarchy of Context instances until we find the Activity class.
 */
fun Context.findActivity(): AppCompatActivity? = when (this) {
	is AppCompatActivity -> this
	is ContextWrapper -> baseContext.findActivity()
	else -> null
}
