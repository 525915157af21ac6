// Stand-in for ML Kit's RemoteModel (ML Kit is not in a public Maven repository).
package com.google.mlkit.common.model;

public abstract class RemoteModel {
}
