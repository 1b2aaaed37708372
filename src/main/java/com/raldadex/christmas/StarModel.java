/*
 * Builds a unit square once per instance as a four-vertex triangle strip in direct float buffers.
 * Drawing turns on the vertex and texture-coordinate arrays, points GL at the two buffers, draws,
 * and then turns both arrays off again. Switching them off keeps later draws by other code from
 * reading these pointers.
 */
package com.raldadex.christmas;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured square from -1 to 1. Texture, colour and transform are set by the caller.
 */
public class StarModel implements DrawModel {
	private float[] vertices = { -1.0f, -1.0f, 0.0f, 1.0f, -1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f };
	/**
	 * The v coordinate runs against y: the bottom corners (y = -1) take v = 1 and the top corners
	 * take v = 0, so an image stored top row first appears upright.
	 */
	private float[] texture = { 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f };

	private FloatBuffer vertexBuffer = toBuffer(vertices);
	private FloatBuffer textureBuffer = toBuffer(texture);

	private static FloatBuffer toBuffer(float[] values) {
		// GL reads the data from native memory, so the buffer is direct and uses the platform byte
		// order, at 4 bytes per float (12 floats give 48 bytes).
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		// put leaves the position at the end, and GL reads from the current position, so it is
		// rewound to 0.
		buffer.position(0);
		return buffer;
	}

	public void draw(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		// 12 floats divided by 3 per vertex gives 4 vertices, which make the strip's two
		// triangles.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}
