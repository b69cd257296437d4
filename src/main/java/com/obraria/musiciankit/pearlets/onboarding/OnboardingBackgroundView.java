/*
 * Draws an animated onboarding background: a green diagonal gradient under drifting, swaying text
 * symbols in the MusiSync font. The first draw builds the particles from the drawable's bounds.
 * Each later draw advances every particle by the time since the previous frame and calls
 * invalidateSelf to ask for the next frame. The wind setters are marked @Keep so that code
 * shrinking keeps them. They move all particles through the shared windVelocityX and
 * windVelocityY.
 */
package com.obraria.musiciankit.pearlets.onboarding;

import icons.MusiSyncFont;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OnboardingBackgroundView extends Drawable {

  private final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private List<Particle> particles;
  private long startTimeMillis = 0;
  private long lastFrameTimeMillis;

  private float windVelocityX;
  private float windVelocityY;

  private final float minSize;
  private final float maxSize;

  /**
   * The gradient is defined in a unit square, and draw scales the canvas to the bounds so that it
   * spans the whole drawable.
   */
  private final Shader gradientShader = new LinearGradient(1f, 0f , 0f, 1f, 0xFF8BC34A, 0xFF1B5E20, Shader.TileMode.CLAMP);

  public OnboardingBackgroundView(Context context) {
    textPaint.setTypeface(MusiSyncFont.getInstance(context).getTypeface());

    textPaint.setColor(Color.WHITE);
    textPaint.setAlpha(88);

    // Symbol sizes range from 16dp to 64dp, converted to pixels.
    minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.getResources().getDisplayMetrics());
    maxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, context.getResources().getDisplayMetrics());

  }

  /**
   * Runs only once, because particles stays non-null afterwards. It needs the bounds, so it waits
   * for the first draw. It lays a grid of cells about maxSize apart and fills about half of them
   * at random. For example, 1080x1920 bounds with a maxSize of 168px give 6x11 cells, with a stepX
   * of 180 and a stepY of 174.
   */
  private void initParticles() {
    if (particles == null) {
      particles = new ArrayList<>();

      startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
      lastFrameTimeMillis = AnimationUtils.currentAnimationTimeMillis();

      Random random = new Random();
      int numX = (int) (getBounds().width() / maxSize);
      int numY = (int) (getBounds().height() / maxSize);

      int stepY = getBounds().height() / numY;
      int stepX = getBounds().width() / numX;

      for (int x = 0; x < numX; x++) {
        for (int y = 0; y < numY; y++) {
          int originX = x * stepX;
          int originY = y * stepY;

          boolean activate = random.nextInt(2) >= 1;
          if (!activate) {
            continue;
          }

          Particle particle = new Particle();
          particle.originX = originX;
          particle.y = originY;
          particle.amplitude = stepX;
          particle.symbolIndex = random.nextInt(3);
          // A random whole degree is converted to radians so that each particle starts its sway at
          // a different point.
          particle.phase = (float) ((random.nextInt(360) * Math.PI) / 180);
          particle.alpha = random.nextFloat();
          // Size and, later, opacity both come from alpha, so a particle with alpha 0.5 is 40dp
          // tall and is drawn at paint alpha 33.
          particle.textSize = minSize + (maxSize - minSize) * particle.alpha;

          particles.add(particle);
        }
      }
    }
  }

  @Override
  public void draw(Canvas canvas) {
    initParticles();

    canvas.save();

    canvas.scale(getBounds().width(), getBounds().height());

    gradientPaint.setShader(gradientShader);

    canvas.drawRect(0, 0, getBounds().width(), getBounds().height(), gradientPaint);
    canvas.restore();

    long currentFrameTimeMillis = AnimationUtils.currentAnimationTimeMillis();

    for (Particle particle : particles) {
      particle.advance(currentFrameTimeMillis - lastFrameTimeMillis);
      particle.drawSymbol(canvas);
    }

    // Requests another draw, which keeps the animation running for as long as the drawable is
    // drawn.
    invalidateSelf();

    // Stored after the loop so that the next frame measures its delta from this frame.
    lastFrameTimeMillis = currentFrameTimeMillis;
  }

  @Override
  public void setAlpha(int alpha) {

  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {

  }

  @Override
  public int getOpacity() {
    return PixelFormat.OPAQUE;
  }

  @Keep
  public void setWindVelocityX(float windVelocityX) {
    this.windVelocityX = windVelocityX;
    invalidateSelf();
  }

  @Keep
  public void setWindVelocityY(float windVelocityY) {
    this.windVelocityY = windVelocityY;
    invalidateSelf();
  }

  private class Particle {
    final String[] symbols = {"e", "q", "s"};

    private int symbolIndex = 0;
    private float alpha;
    private float textSize;
    private float phase;
    private float amplitude;
    private float originX;
    private float driftX;

    private float x;
    private float y;

    private void drawSymbol(Canvas canvas) {
      // Maps alpha from 0..1 onto a paint alpha from 22 to 44; for example, alpha 0 gives 22.
      textPaint.setAlpha((int) (44 - (22 * (1 - alpha))));
      textPaint.setTextSize(textSize);

      canvas.drawText(symbols[symbolIndex], x, y, textPaint);
    }

    private void advance(long deltaMillis) {
      long currentTime = AnimationUtils.currentAnimationTimeMillis() - startTimeMillis;

      // Wind is scaled per 16 ms frame, so 32 ms at velocity 2 moves a particle 4 px.
      float deltaX = (deltaMillis / 16.0f) * windVelocityX;

      float deltaY = (deltaMillis / 16.0f) * windVelocityY;

      driftX += deltaX;

      // Sway around the origin over time, shifted by the accumulated wind drift.
      x = (float) (originX + amplitude * Math.sin(phase + (currentTime / 20000f))) + driftX;

      // Rises a fixed 0.2 px on each draw regardless of elapsed time, plus the vertical wind.
      y = y + -0.2f + deltaY;

      // Wrap around to the bottom once the symbol leaves the top edge.
      if (y + textSize < 0) {
        y = getBounds().height() + textSize;
      }

      // Once wind has pushed the symbol past the left edge, its origin moves one width plus the
      // text size to the right, so it comes back in from the right.
      if (((x + textSize) < 0) && windVelocityX != 0) {
        originX += (getBounds().width() + textSize);
      }
    }
  }
}
