package util

/**
 * Joins a host and a part (a path, a query or a further parameter) with exactly one slash
 * between them when the part is a path.
 */
object UrlJoiner {

    fun join(base: String, part: String): String {
        if (part.isEmpty()) return base
        if (base.isEmpty()) return part
        return when {
            part.startsWith("/") -> base.trimEnd('/') + part
            part.startsWith("?") || part.startsWith("&") -> base + part
            else -> base.trimEnd('/') + "/" + part
        }
    }
}
