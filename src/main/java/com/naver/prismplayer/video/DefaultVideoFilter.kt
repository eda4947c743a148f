/*
 * Draws an external OES video texture across the whole viewport with a fixed GLES 2.0 program.
 * surfaceCreated must run first on the GL thread: it fills the direct buffers for the quad, its
 * index list and its texture coordinates, then compiles the shaders and throws if no program
 * results. Each draw sets the viewport to the last valid surface size and binds the frame texture
 * to unit 0 with its transform matrix. It then draws two triangles and disables the vertex
 * attributes again.
 */
package com.naver.prismplayer.video

import android.opengl.GLES11Ext
import android.opengl.GLES20
import com.naver.prismplayer.gl.checkGlError
import com.naver.prismplayer.gl.compileGlProgram
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

open class DefaultVideoFilter : VideoFilterView.VideoFilter {

    /**
     * Set from outside; while it is null, runOnGlThread drops the block.
     */
    override var glThreadBlock: ((Runnable) -> Unit)? = null

    override var program: Int = 0

    /**
     * Stay 0 until setSurfaceSize gets positive values; draw uses them for the viewport.
     */
    protected var width: Int = 0
    protected var height: Int = 0

    private var vertexBuffer: FloatBuffer? = null

    private var textureBuffer: FloatBuffer? = null

    private var drawListBuffer: ShortBuffer? = null

    /**
     * One (u, v) pair per quad vertex in squareCoords order, so the top-left vertex samples v = 1
     * and the bottom-left v = 0, matching GL texture space with its origin at the bottom.
     */
    private val textureCoords = floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f)

    private var positionHandle: Int = 0
    private var textureCoordinateHandle: Int = 0

    companion object {
        private const val vertexShaderCode = "\n" +
                "//position\n" +
                "attribute vec4 position;\n" +
                "\n" +
                "//camera transform and texture\n" +
                "uniform mat4 videoTextureTransform;\n" +
                "attribute vec4 videoTexCoordinate;\n" +
                "\n" +
                "//tex coords\n" +
                "varying vec2 v_VideoTexCoordinate;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    v_VideoTexCoordinate = (videoTextureTransform * videoTexCoordinate).xy;\n" +
                "    gl_Position = position;\n" +
                "}\n"

        private const val fragmentShaderCode = "\n" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "\n" +
                "precision mediump float;\n" +
                "uniform samplerExternalOES videoTexture;\n" +
                "\n" +
                "varying vec2 v_VideoTexCoordinate;\n" +
                "varying vec2 v_TexCoordinate;\n" +
                "\n" +
                "void main ()\n" +
                "{\n" +
                "    vec4 vColor = texture2D(videoTexture, v_VideoTexCoordinate);\n" +
                "    gl_FragColor = vColor;\n" +
                "\n" +
                "}\n"

        /**
         * Quad corners in clip space as (x, y) pairs: top-left, top-right, bottom-left,
         * bottom-right.
         */
        private val squareCoords = floatArrayOf(-1.0f, 1.0f, 1.0f, 1.0f, -1.0f, -1.0f, 1.0f, -1.0f)

        /**
         * Triangles 0-1-2 and 1-3-2 share the 1-2 diagonal and together cover the whole quad.
         */
        private val drawOrder = shortArrayOf(0, 1, 2, 1, 3, 2)

        private const val squareSize = 1f
    }

    override fun release() {
        super.release()
    }

    override fun surfaceCreated() {
        setupVertexBuffer()
        setupTextureCoords()

        program = compileGlProgram(vertexShaderCode, fragmentShaderCode)
        // 0 is never a valid GL program name, so a zero result ends setup here instead of letting
        // draw run with no program.
        if (0 == program) {
            throw RuntimeException("compiled program is zero")
        }
    }

    override fun setSurfaceSize(width: Int, height: Int) {
        // Zero or negative sizes are ignored, keeping the previous viewport size.
        if (width > 0 && height > 0) {
            this.width = width
            this.height = height
        }
    }

    override fun draw(frameTexture: Int, frameTimestampUs: Long, transformMatrix: FloatArray) {
        GLES20.glViewport(0, 0, width, height)

        GLES20.glUseProgram(program)
        checkGlError("UseProgram")

        setUniformsAndAttribs(frameTexture, transformMatrix)
        drawElements()

        onDrawCleanup()
    }

    protected fun runOnGlThread(block: () -> Unit) {
        glThreadBlock?.invoke(Runnable { block() })
    }

    private fun setupVertexBuffer() {
        // Draw list buffer
        val dlb = ByteBuffer.allocateDirect(drawOrder.size * 2)
        // GL reads these buffers as native memory, so they are direct and in native byte order;
        // sizes are 2 bytes per short index and 4 bytes per float.
        dlb.order(ByteOrder.nativeOrder())
        drawListBuffer = dlb.asShortBuffer()
        drawListBuffer?.put(drawOrder)
        // Rewinding after put makes GL read from the first element; otherwise the position would
        // sit at the end of the data.
        drawListBuffer?.position(0)
        // Vertex buffer
        val bb = ByteBuffer.allocateDirect(squareCoords.size * 4)
        bb.order(ByteOrder.nativeOrder())

        vertexBuffer = bb.asFloatBuffer()
        vertexBuffer?.put(squareCoords)
        vertexBuffer?.position(0)
    }

    private fun setupTextureCoords() {
        val bb = ByteBuffer.allocateDirect(textureCoords.size * 4)
        bb.order(ByteOrder.nativeOrder())
        textureBuffer = bb.asFloatBuffer()
        textureBuffer?.put(textureCoords)
        textureBuffer?.position(0)
    }

    private fun setUniformsAndAttribs(textureId: Int, transformMatrix: FloatArray) {
        // Locations are looked up on every draw; the names must match the shader source above.
        val videoTextureUniformHandle = GLES20.glGetUniformLocation(program, "videoTexture")

        val videoTextureTransformUniformHandle =
            GLES20.glGetUniformLocation(program, "videoTextureTransform")

        textureCoordinateHandle = GLES20.glGetAttribLocation(program, "videoTexCoordinate")
        positionHandle = GLES20.glGetAttribLocation(program, "position")

        GLES20.glEnableVertexAttribArray(positionHandle)
        // Stride 8 is two 4-byte floats, one (x, y) per vertex.
        GLES20.glVertexAttribPointer(
            positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer
        )

        // Set the active texture unit to texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)

        // Bind the texture to this unit.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)

        // Tell the texture uniform sampler to use this texture in the shader by
        // binding to texture unit 0.
        GLES20.glUniform1i(videoTextureUniformHandle, 0)

        // Same two-float layout for the texture coordinates, which the vertex shader multiplies by
        // the transform matrix.
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle)
        GLES20.glVertexAttribPointer(
            textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 8, textureBuffer
        )
        // Pass in the texture transform matrix.
        GLES20.glUniformMatrix4fv(
            videoTextureTransformUniformHandle, 1, false, transformMatrix, 0
        )
    }

    private fun drawElements() {
        // Six unsigned short indices from drawListBuffer, i.e. the two triangles of the quad.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES, drawOrder.size, GLES20.GL_UNSIGNED_SHORT,
            drawListBuffer
        )
    }

    private fun onDrawCleanup() {
        // Disables the two arrays enabled in setUniformsAndAttribs so they are not left on after
        // draw returns.
        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(textureCoordinateHandle)
    }
}
