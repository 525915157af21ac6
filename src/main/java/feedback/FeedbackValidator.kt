package feedback

import android.util.Patterns
import org.json.JSONArray
import org.json.JSONObject

/**
 * Rules and answers of the feedback form: the endpoint, the content limit, the contact check and the
 * reading of the server's replies ({"code":0} on success; tags as a JSON array of names).
 */
object FeedbackValidator {
    const val successCode = 0
    const val defaultError = -1
    const val errorCodeOther = 1
    const val maxLength = 500
    const val feedbackUrl = "https://feedback.vendor.example/feedback/post"

    fun parseTags(json: String): List<String>? = try {
        val array = JSONArray(json)
        List(array.length()) { array.getString(it) }
    } catch (e: Exception) {
        null
    }

    /** An empty contact is allowed; otherwise it must be an e-mail address or a phone number. */
    fun isInvalidContact(contact: String): Boolean {
        val text = contact.trim()
        return text.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(text).matches() && !Patterns.PHONE.matcher(text).matches()
    }

    fun parseErrorCode(json: String): Int = try {
        JSONObject(json).getInt("code")
    } catch (e: Exception) {
        defaultError
    }
}
