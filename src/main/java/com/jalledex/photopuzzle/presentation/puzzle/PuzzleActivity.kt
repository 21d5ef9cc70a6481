/*
 * Runs one sliding-photo puzzle screen. onCreate reads the level, game id, stage name and mode
 * from the launching Intent, then has the injected presenter load the puzzle and its preview.
 * Results are shown through the overridden PuzzleView and MessageView methods. As a listener on
 * the PhotoPuzzleView, the activity refreshes the move count on every move or reset and passes the
 * final count to finishGame when the puzzle is solved. The GameSession set in showGamePlay is
 * shared with the lifecycle methods, which pause, save and resume it. The ad is loaded in onCreate
 * and is paused, resumed and destroyed along with the activity.
 */
package com.jalledex.photopuzzle.presentation.puzzle

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalledex.photoPuzzle.R
import com.jalledex.photopuzzle.PhotoPuzzleApplication
import com.jalledex.photopuzzle.catalog.PuzzleState
import com.jalledex.photopuzzle.catalog2.GameMode
import com.jalledex.photopuzzle.progression.GameSettings
import com.jalledex.photopuzzle.session.GameSession
import com.jalledex.photopuzzle.ui.BaseActivity
import com.jalledex.photopuzzlewidget.ui.PhotoPuzzleView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import app.board.config.TileConfig
import app.board.core.Piece
import app.board.core.SlidingPuzzle
import app.board.tile.PieceTile
import puzzle.listener.PuzzleListener
import javax.inject.Inject

class PuzzleActivity : BaseActivity<PuzzleView, MessageView>(), PuzzleListener<PieceTile>, PuzzleView, MessageView {
    @Inject lateinit var presenter: PuzzlePresenter
    private lateinit var photoPuzzleView: PhotoPuzzleView
    private lateinit var thumbnail: ImageView
    private lateinit var loadingView: View
    private lateinit var adView: AdView
    private var currentGamePlay: GameSession? = null
    private fun showStageInfo(stageName: String, level: Int) {
        findViewById<TextView>(R.id.stage_name).text = stageName
        // The level fills both format arguments, so level 4 formats the string with "4" and "4".
        findViewById<TextView>(R.id.stage_level).text = getString(R.string.level_placeholder, "$level", "$level")
    }

    private fun toBoardConfiguration(preferences: GameSettings): TileConfig {
        return TileConfig(
            preferences.showNumbers,
            preferences.showBorders,
            preferences.numbersColor,
            preferences.bordersColor,
            preferences.backgroundColor
        )
    }

    private fun parseGameMode(intent: Intent): GameMode {
        // A missing GAME_MODE extra and a name that findByName does not know both end up as
        // CAMERA.
        val mode = intent.getStringExtra("GAME_MODE") ?: GameMode.CAMERA.name
        return GameMode.Companion.findByName(mode) ?: GameMode.CAMERA
    }

    /**
     * A missing LEVEL extra gives level 3.
     */
    private fun readLevel(intent: Intent) = intent.getIntExtra("LEVEL", 3)
    /**
     * When the extra is absent, the result is null rather than the -1 default, so loadPuzzle can
     * tell "no saved game" apart from a given id.
     */
    private fun readGameId(intent: Intent) = if (intent.hasExtra("gameid")) intent.getLongExtra("gameid", -1) else null
    private fun readStageName(intent: Intent) = intent.getStringExtra("stagename") ?: getString(R.string.free_game)
    private fun updateMovements(movements: Int) {
        // runOnUiThread runs at once on the main thread and posts from any other thread, so the
        // label is only changed on the main thread.
        runOnUiThread {
            findViewById<TextView>(R.id.movements_label).text = movements.toString()
        }
    }

    override fun openCompletedPuzzle(gamePlayId: String) {
        navigator.openCompletedPuzzle(this, gamePlayId)
        navigator.close(this)
    }

    override fun showPuzzleState(puzzleState: PuzzleState) {
        // A best score of 0 or less shows "-", and a best time of 0 or less does too.
        findViewById<TextView>(R.id.best_score).text = if (puzzleState.bestScore > 0) puzzleState.bestScore.toString() else "-"
        findViewById<TextView>(R.id.best_time).text = if (puzzleState.bestTime <= 0) "-" else getString(R.string.duration).format(puzzleState.bestTime)
    }

    override fun hideProgress() {
        loadingView.visibility = View.GONE
    }

    override fun showBitmap(bitmap: Bitmap) {
        photoPuzzleView.setBitmap(bitmap)
        photoPuzzleView.visibility = View.VISIBLE
        // Both views were set INVISIBLE in onCreate and appear only once a bitmap arrives.
        thumbnail.setImageBitmap(bitmap)
        thumbnail.visibility = View.VISIBLE
    }

    override fun showGamePlay(gamePlay: GameSession) {
        photoPuzzleView.addPuzzleListener(this)
        // The board is square: gridSize sets both dimensions, so a gridSize of 4 gives a 4×4
        // board.
        photoPuzzleView.setBoardSize(gamePlay.gridSize, gamePlay.gridSize)
        // The label starts with the current_movements format at 0, but updateMovements later
        // writes only the bare count.
        findViewById<TextView>(R.id.movements_label).text = getString(R.string.current_movements).format(0)
        // Until this is set, onPuzzleSolved, onPause, onBackPressed and onResume skip the
        // session.
        currentGamePlay = gamePlay
    }

    // The shown time is read from the current game session, not from the argument
    override fun showElapsedTime(elapsedTime: Long) {
        // Before showGamePlay there is no session, so the time shows 0.
        val gamePlayTime = currentGamePlay?.elapsedSeconds ?: 0L
        findViewById<TextView>(R.id.current_time).text = getString(R.string.duration).format(gamePlayTime)
    }

    override fun showSettings(preferences: GameSettings) {
        photoPuzzleView.setBoardConfiguration(toBoardConfiguration(preferences))
    }

    override fun resetBoard() {
        findViewById<TextView>(R.id.loading_title).text = getString(R.string.loading_puzzle)
        loadingView.visibility = View.VISIBLE
    }

    override fun onPieceMoved(puzzle: SlidingPuzzle<PieceTile>, piece: Piece<PieceTile>) {
        updateMovements(puzzle.moveCount)
    }

    override fun onPuzzleReset(puzzle: SlidingPuzzle<PieceTile>) {
        updateMovements(puzzle.moveCount)
    }

    override fun getViewData(): PuzzleView {
        return asPuzzleView()
    }

    override fun getArgs(): MessageView {
        return asMessageView()
    }

    override fun onPuzzleSolved(puzzle: SlidingPuzzle<PieceTile>) {
        // If the puzzle is solved before showGamePlay has run, nothing is reported.
        currentGamePlay?.let { createPresenter().finishGame(it, puzzle.moveCount) }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The session is still set after super.onBackPressed, so it is saved even while the
        // activity finishes.
        currentGamePlay?.let { createPresenter().saveGame(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // presenter is lateinit, so injecting before super.onCreate makes sure any call to
        // createPresenter finds it set.
        PhotoPuzzleApplication.Companion.component.injectPuzzle(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.puzzle)

        adView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        findViewById<View>(R.id.settings_icon).setOnClickListener {
            navigator.openSettings(this)
        }

        findViewById<View>(R.id.reset_icon).setOnClickListener {
            photoPuzzleView.reset()
        }

        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }

        val level = readLevel(intent)
        val gameId = readGameId(intent)
        val stageName = readStageName(intent)
        val gameMode = parseGameMode(intent)

        showStageInfo(stageName = stageName, level = level)

        // These views are looked up before loadPuzzle so that hideProgress, showBitmap and
        // showGamePlay find them initialised.
        loadingView = findViewById(R.id.loading_group)

        photoPuzzleView = findViewById(R.id.photoPuzzleView)
        photoPuzzleView.visibility = View.INVISIBLE

        thumbnail = findViewById(R.id.thumbnail)
        thumbnail.visibility = View.INVISIBLE

        createPresenter().loadPuzzle(gameMode, gameId, level)
        createPresenter().loadPreviewBitmap()
    }

    override fun onDestroy() {
        adView.destroy()
        // This removes the listener that showGamePlay added.
        photoPuzzleView.removePuzzleListener(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        currentGamePlay?.let {
            // The session is paused before it is saved, so the saved copy is in its paused state.
            it.pause()
            createPresenter().saveGame(it)
        }
        adView.pause()
    }

    override fun onResume() {
        super.onResume()
        Log.d("PhotoPuzzle", "OnResume PuzzleActivity")
        // Settings are reloaded on every resume, so changes made on the settings screen opened
        // from settings_icon take effect on return.
        createPresenter().loadSettings()
        currentGamePlay?.resume()
        adView.resume()
    }

    override fun createPresenter(): PuzzlePresenter {
        return presenter
    }

    protected fun asPuzzleView(): PuzzleView {
        return this
    }

    protected fun asMessageView(): MessageView {
        return this
    }
}
