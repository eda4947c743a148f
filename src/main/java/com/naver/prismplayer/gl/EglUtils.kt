/*
 * Builds and inspects OpenGL ES 2.0 programs and needs the current GL context on the calling
 * thread. glShaderOf and glProgramOf return 0 on failure without logging. addShader and
 * compileGlProgram log the compiler or linker message, and compileGlProgram also releases its
 * shaders. A linked program id is then queried through the attributes and uniforms extensions, and
 * checkGlError drains the error queue after GL calls.
 */
package com.naver.prismplayer.gl

import android.app.ActivityManager
import android.content.Context
import android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES
import android.opengl.GLES20
import android.opengl.GLES20.*
import android.opengl.GLU
import com.naver.prismplayer.logger.Logger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Returns 0 if the program cannot be created or linked; the shaders passed in stay owned by the
 * caller.
 */
fun glProgramOf(vertexShader: Int,
                fragmentShader: Int): Int {
    var program = glCreateProgram()
    if (program == 0) {
        return 0
    }
    glAttachShader(program, vertexShader)
    glAttachShader(program, fragmentShader)
    glLinkProgram(program)
    val linkStatus = IntArray(1)
    glGetProgramiv(program, GL_LINK_STATUS, linkStatus, 0)
    if (linkStatus[0] != GL_TRUE) {
        GLES20.glDeleteProgram(program)
        program = 0
    }
    return program
}

fun glVertexShaderOf(source: String): Int =
        glShaderOf(GL_VERTEX_SHADER, source)

fun glFragmentShaderOf(source: String): Int =
        glShaderOf(GL_FRAGMENT_SHADER, source)

/**
 * Returns the compiled shader id, or deletes the shader and returns 0 when compilation fails.
 */
fun glShaderOf(shaderType: Int, source: String): Int {
    var shader = glCreateShader(shaderType)
    if (shader == 0) {
        return 0
    }
    glShaderSource(shader, source)
    glCompileShader(shader)
    val compiled = IntArray(1)
    glGetShaderiv(shader, GL_COMPILE_STATUS, compiled, 0)
    if (compiled[0] == 0) {
        glDeleteShader(shader)
        shader = 0
    }
    return shader
}

/**
 * Skips 0, the id the builders return on failure.
 */
fun glDeleteProgram(program: Int) {
    if (program != 0) {
        GLES20.glDeleteProgram(program)
    }
}

fun glDeleteShaders(vararg shaders: Int) {
    for (shader in shaders) {
        if (shader != 0) {
            glDeleteShader(shader)
        }
    }
}

/**
 * On any failure both shaders are deleted and 0 is returned.
 */
fun compileGlProgram(vertexCode: String,
                     fragmentCode: String): Int {
    val vertexShader = addShader(GL_VERTEX_SHADER, vertexCode)
    val fragmentShader = addShader(GL_FRAGMENT_SHADER, fragmentCode)
    if (vertexShader == 0 || fragmentShader == 0) {
        glDeleteShaders(vertexShader, fragmentShader)
        return 0
    }
    var program: Int = glCreateProgram()
    checkGlError("glCreateProgram")
    if (program == 0) {
        glDeleteShaders(vertexShader, fragmentShader)
        return 0
    }
    glAttachShader(program, vertexShader)
    checkGlError("glAttachShader")
    glAttachShader(program, fragmentShader)
    checkGlError("glAttachShader")
    glLinkProgram(program)
    val linkStatus = intArrayOf(GL_FALSE)
    glGetProgramiv(program, GL_LINK_STATUS, linkStatus, 0)
    if (linkStatus[0] != GL_TRUE) {
        Logger.w("compileGlProgram", "Unable to link shader program:" + glGetProgramInfoLog(program))
        GLES20.glDeleteProgram(program)
        program = 0
    }
    // Deleting after linking only flags the shaders, because GL keeps them while they are attached
    // to the program, so only the program id needs to be kept.
    glDeleteShaders(vertexShader, fragmentShader)
    checkGlError()
    return program
}

fun addShader(type: Int,
              source: String): Int {
    var shader: Int = glCreateShader(type)
    checkGlError("glCreateShader type=$type")
    glShaderSource(shader, source)
    glCompileShader(shader)
    val compileStatus = intArrayOf(GL_FALSE)
    glGetShaderiv(shader, GL_COMPILE_STATUS, compileStatus, 0)
    if (compileStatus[0] != GL_TRUE) {
        Logger.w("addShader", glGetShaderInfoLog(shader) + ", source: " + source)
        glDeleteShader(shader)
        shader = 0
    }
    return shader
}

/**
 * Generates one texture into texId[0] and leaves it bound as an external OES texture on unit 0.
 */
fun glExternalTextureOf(texId: IntArray): Int {
    glGenTextures(1, texId, 0)
    glActiveTexture(GL_TEXTURE0)
    glBindTexture(GL_TEXTURE_EXTERNAL_OES, texId[0])
    checkGlError("glExternalTextureOf")
    return texId[0]
}

/**
 * Checks to see if a GLES error has been raised.
 */
fun checkGlError(tag: String = "EglUtils",
                 assertion: Boolean = false) {
    // glGetError reports one flag per call, so the loop logs errors until GL_NO_ERROR. Only the
    // last error is kept, and it is thrown when assertion is true.
    var errorValue = 0
    while (true) {
        val error: Int = glGetError()
        if (error == GL_NO_ERROR) {
            break
        }
        Logger.e(tag, "glError " + GLU.gluErrorString(error))
        errorValue = error
    }
    if (assertion && errorValue != GL_NO_ERROR) {
        throw RuntimeException("glError " + GLU.gluErrorString(errorValue))
    }
}

/**
 * flip sets position to 0 and limit to data.size, so GL reads from the start.
 */
internal fun floatBufferOf(data: FloatArray): FloatBuffer =
        floatBufferOf(data.size).put(data).flip() as FloatBuffer

private fun floatBufferOf(capacity: Int): FloatBuffer =
        ByteBuffer
                .allocateDirect(capacity * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()

private const val nullStr: Byte = 0

/**
 * Returns the index of the first zero byte, or the array size if there is none; the bytes of aPos
 * followed by zeros give 4.
 */
internal fun strlen(strVal: ByteArray): Int {
    for (i in strVal.indices) {
        if (strVal[i] == nullStr) {
            return i
        }
    }
    return strVal.size
}

val Int.attributes: Array<Attribute>
    get() {
        val count = IntArray(1)
        glGetProgramiv(this, GL_ACTIVE_ATTRIBUTES, count, 0)
        // Throws unless the program has exactly two active attributes.
        if (count[0] != 2) {
            throw IllegalStateException("expected two attributes")
        }
        val attributes = ArrayList<Attribute>()
        for (i in 0 until count[0]) {
            attributes.add(Attribute(this, i))
        }
        return attributes.toTypedArray()
    }

val Int.uniforms: Array<Uniform>
    get() {
        val count = IntArray(1)
        glGetProgramiv(this, GL_ACTIVE_UNIFORMS, count, 0)
        val uniforms = ArrayList<Uniform>()
        for (i in 0 until count[0]) {
            uniforms.add(Uniform(this, i))
        }
        return uniforms.toTypedArray()
    }

/**
 * Tells if an ES 2.0 context is available.
 *
 * @param context the application or activity context
 * @return `true` if an ES 2.0 context is available, `false` otherwise
 */
fun supportsEs2(context: Context): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val glEsVersion = activityManager.deviceConfigurationInfo.reqGlEsVersion
    // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 means 2.0 and
    // 0x30000 also passes.
    return glEsVersion >= 0x20000
}
