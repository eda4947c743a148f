/*
 * Wraps one active uniform of a linked GL program. The constructor queries the uniform's name,
 * type and location once, the setters stage a value or texture in this object, and bind() uploads
 * the staged state to GL. Calls need a current GL context with the program in use, and for sampler
 * uniforms setSamplerTexId must run before bind.
 */
package com.naver.prismplayer.gl

import android.opengl.GLES11Ext
import android.opengl.GLES20

class Uniform(program: Int, index: Int) {
    val name: String
    private val type: Int
    private var texId: Int = 0
    private var unit: Int = 0
    private val location: Int
    /**
     * Sixteen floats hold a full 4x4 matrix, while a float uniform reads only index 0.
     */
    private val value: FloatArray = FloatArray(16)

    init {
        val len = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_ACTIVE_UNIFORM_MAX_LENGTH, len, 0)
        val type = IntArray(1)
        val size = IntArray(1)
        // The buffer is sized for the longest active uniform name in the program, so the name at
        // any index fits.
        val buffer = ByteArray(len[0])
        GLES20.glGetActiveUniform(
            program, index, len[0], IntArray(1), 0,
            size, 0, type, 0, buffer, 0
        )
        name = String(buffer, 0, strlen(buffer))
        location = GLES20.glGetUniformLocation(program, name)
        this.type = type[0]
    }

    fun setSamplerTexId(texId: Int, unit: Int) {
        this.texId = texId
        this.unit = unit
    }

    fun setFloat(value: Float) {
        this.value[0] = value
    }

    /**
     * Copies from index 0. An input longer than 16 floats throws, and a shorter one leaves the
     * remaining staged values as they were.
     */
    fun setFloats(value: FloatArray) {
        System.arraycopy(value, 0, this.value, 0, value.size)
    }

    fun bind() {
        when (type) {
            GLES20.GL_FLOAT -> {
                GLES20.glUniform1fv(location, 1, value, 0)
                checkGlError()
            }

            GLES20.GL_FLOAT_MAT4 -> {
                GLES20.glUniformMatrix4fv(location, 1, false, value, 0)
                checkGlError()
            }
            else -> {
                // A texId of 0 counts as not set, so a sampler without a texture fails here rather
                // than binding nothing.
                check(texId != 0) { "call setSamplerTexId before bind" }
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
                when (type) {
                    GLES11Ext.GL_SAMPLER_EXTERNAL_OES -> GLES20.glBindTexture(
                        GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                        texId
                    )
                    GLES20.GL_SAMPLER_2D -> GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId)
                    else -> throw IllegalStateException("unexpected uniform type: $type")
                }
                // The sampler uniform receives the unit number, not the texture id, matching the
                // glActiveTexture call above.
                GLES20.glUniform1i(location, unit)
                // These parameters target GL_TEXTURE_2D on the active unit, whichever sampler type
                // was bound above.
                GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR
                )
                GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR
                )
                GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE
                )
                GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE
                )
                checkGlError()
            }
        }
    }

}
