package com.garmedor.translatelib.json

/** Google web translation answer (dj=1): {"sentences":[{"trans":...}]}. */
class GoogleTransResult(val sentences: List<Sentence>?) {
    class Sentence(val trans: String?)
}
