package cn.trinea.android.developertools.manifest.model

/**
 * How ManifestDocument renders a manifest as HTML: colours, font size and line spacing in pixels,
 * wrapping, zoom, and the mode (0 auto, 1 text, 2 html).
 */
class RenderOptions(
        val htmlBgColor: String,
        val htmlTextColor: String,
        val classNameColor: String,
        val constructorColor: String,
        val variableColor: String,
        val externalClassColor: String,
        val externalConstructorColor: String,
        val externalVariableColor: String,
        val eventValueColor: String,
        val commentColor: String,
        val fontSize: Int,
        val pxBetweenLine: Int,
        var wrap: Boolean
) {
    var scalable: Boolean = false
    var mode: Int = 0
}
