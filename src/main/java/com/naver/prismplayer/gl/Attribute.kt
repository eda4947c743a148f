/*
 * Wraps one active vertex attribute of a linked GL program. The constructor reads its name and
 * location, setBuffer stores the vertex data, and bind feeds that data to the attribute. setBuffer
 * must therefore run before bind, and the program's GL context must be current.
 */
package com.naver.prismplayer.gl

import android.opengl.GLES20.*
import java.nio.Buffer

class Attribute(program: Int, private val index: Int) {
    private val location: Int
    private var buffer: Buffer? = null
    private var size = 0
    val name: String

    init {
        val maxNameLength = IntArray(1)
        glGetProgramiv(program, GL_ACTIVE_ATTRIBUTE_MAX_LENGTH, maxNameLength, 0)
        val length = IntArray(1)
        val size = IntArray(1)
        val type = IntArray(1)
        val name = ByteArray(maxNameLength[0])
        // The name comes back zero-padded, so strlen cuts it at the first zero byte.
        glGetActiveAttrib(program, index, name.size, length, 0, size, 0, type, 0, name, 0)
        this.name = String(name, 0, strlen(name))
        location = glGetAttribLocation(program, this.name)
    }

    fun setBuffer(buffer: FloatArray, size: Int) {
        this.buffer = floatBufferOf(buffer)
        this.size = size
    }

    fun bind() {
        val buffer = this.buffer
        if (buffer == null) {
            throw IllegalStateException("call setBuffer before bind")
        }
        // Unbinding the array buffer makes the pointer read from the client-side buffer rather
        // than from a buffer object.
        glBindBuffer(GL_ARRAY_BUFFER, 0)
        glVertexAttribPointer(location, size, GL_FLOAT, false, 0, buffer)
        glEnableVertexAttribArray(location)
        checkGlError()
    }
}
